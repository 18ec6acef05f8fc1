package stubserver;

import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Accounts.A;
import static stubserver.Accounts.list;
import static stubserver.StubServer.route;
import static stubserver.Store.*;

/**
 * Stand-in backend, social: profiles, follows ("like" = follow), visitors, blacklist, search,
 * reports, gifts (gift_dealings) and chat requests (求撩, member196).
 */
final class Social {
    static void routes(Map<String, Handler> t) {
        route(t, A, "search_basic_personal_details", Social::profile);
        route(t, A, "search_chat_price_details", Social::prices);
        route(t, A, "search_is_attention", r -> r.db.follows(r.p(0), r.p(1)) ? "1" : "0");
        route(t, A, "add_attention", r -> follow(r, true) ? "1" : "0");
        route(t, A, "cancel_attention", r -> follow(r, false) ? "1" : "0");
        route(t, A, "search_balance_status", r -> r.user(0) == null || r.user(1) == null ? list()
                : list(row("balance", s(r.user(0), "balance"), "is_online", s(r.user(1), "is_online"),
                        "constellation", r.db.blocked(r.p(1), r.p(0)) ? "1" : "0")));
        route(t, A, "my_visitor", Social::visit);
        route(t, "mA01201", "look_cost_search", Social::lookCost);
        // mB01201 (01201B) answers the same relations as JSON.
        route(t, "mB01201", "search_is_attention", r -> row("success", r.db.follows(r.p(0), r.p(1)) ? "1" : "0"));
        route(t, "mB01201", "add_guanzhu", r -> row("success", follow(r, true) ? "1" : "0"));
        route(t, "mB01201", "quxiao_guanzhu", r -> row("success", follow(r, false) ? "1" : "0"));
        // The direct call sends payid=<other>&targetid=<me> in the query ("has other blacklisted me");
        // the dispatcher sends {me, other} as param0/1 ("have I blacklisted other"): owner first in both.
        route(t, "mB01201", "blacklist_search", r -> row("status", r.db.blocked(r.q("payid", 0), r.q("targetid", 1)) ? "1" : "0"));
        route(t, "mB01201", "blacklist_add", r -> block(r, !r.db.blocked(r.p(0), r.p(1))));   // toggles
        route(t, "mB01201", "blacklist_add1", r -> block(r, false));                        // removes
        route(t, "member01182", "blacklist_add", r -> block(r, true));                      // adds
        route(t, "member01182", "se_black_list", Social::blacklist);
        route(t, "mB01201", "report_record_add", Social::report);
        route(t, "memberC01182", "search_user", Social::search);
        // member196: the four relation lists under both names the app uses.
        route(t, "member196", "whoilike", r -> rel(r, "mine"));
        route(t, "member196", "findall_guanzhu", r -> rel(r, "mine"));
        route(t, "member196", "wholikesme", r -> rel(r, "fans"));
        route(t, "member196", "findall_beiguanzhu", r -> rel(r, "fans"));
        route(t, "member196", "likeeachother", r -> rel(r, "mutual"));
        route(t, "member196", "findall_together_guanzhu", r -> rel(r, "mutual"));
        route(t, "member196", "wholookme", r -> rel(r, "visitors"));
        route(t, "member196", "findall_visitor", r -> rel(r, "visitors"));
        route(t, "member196", "isone_on_one", r -> s(r.user(0), "is_online").equals("4") ? "1" : "0");
        route(t, "member196", "seek_chat", Social::seekChat);
        route(t, "member196", "add_qiuliao", Social::askChat);
        route(t, "member196", "qiuliao_list", Social::openAsks);
        route(t, "member196", "delete_qiuliao", r -> {
            for (Map<String, Object> q : r.db.where("requests", "user", r.p(0), "state", "open")) q.put("state", "closed");
            return "1";
        });
        route(t, "member196", "is_rob_chat", r -> {
            List<Map<String, Object>> open = r.db.where("requests", "user", r.p(1), "state", "open");
            if (r.user(0) == null || open.isEmpty()) return "0";
            open.get(0).put("state", "grabbed");
            open.get(0).put("grabbed_by", r.p(0));
            return "1";
        });
        route(t, "gift_dealings", "gift_record", r -> gifts(r, r.p(1), r.p(2).equals("0")));
        route(t, "gift_dealings", "reward_gift", r -> gifts(r, r.p(0), false));
        route(t, "gift_dealings", "gift_count", r -> row("count", (long) r.db.where("gift_records",
                r.p(1).equals("1") ? "from" : "to", r.p(0)).size()));
        route(t, "gift_dealings", "give_gift", Social::giveGift);
        route(t, "gift_dealings", "ask_gift", r -> {
            if (r.user(0) == null || r.user(1) == null || r.db.where("gifts", "id", r.p(2)).isEmpty()) return row("success", "0");
            r.db.t("gift_asks").add(row("from", r.p(0), "to", r.p(1), "gift", r.p(2), "price", r.p(3), "time", now()));
            return row("success", "1");
        });
    }

    /** The public part of a member: the keys of the follow/visitor list beans. */
    static Map<String, Object> card(Map<String, Object> u, String base) {
        return row("target_id", s(u, "id"), "id", s(u, "id"), "user_id", s(u, "id"), "nickname", s(u, "nickname"),
                "age", s(u, "age"), "gender", s(u, "gender"), "signature", s(u, "signature"),
                "user_photo", url(base, s(u, "photo")), "address", s(u, "city"), "a", s(u, "city"),
                "is_member", member(u) ? "1" : "0", "is_goddess", s(u, "is_goddess"));
    }

    /** search_basic_personal_details {other}: the public profile; contact fields only say whether they are set. */
    static Object profile(Req r) {
        Map<String, Object> u = r.user(0);
        if (u == null) return list();
        Map<String, Object> m = card(u, r.base);
        m.put("personal_album", urls(r.base, s(u, "album")));
        for (String k : new String[] {"phone", "wechat", "qq"}) m.put(k, s(u, k).isEmpty() ? "" : "***");
        m.put("is_public_contact", s(u, "is_public_contact"));
        return list(m);
    }

    /** search_chat_price_details (01198A) {other}: prices, answered calls, answer rate. */
    static Object prices(Req r) {
        Map<String, Object> u = r.user(0);
        if (u == null) return list();
        List<Map<String, Object>> calls = r.db.where("calls", "callee", r.p(0));
        int answered = r.db.where("calls", "callee", r.p(0), "is_call", "1").size();
        return list(row("videochat_price", s(u, "v_price"), "voice_price", s(u, "vc_price"),
                "wordchat_price", s(u, "chat_price"), "evaluate_num", String.valueOf(answered),
                "answer_rate", (calls.isEmpty() ? 0 : answered * 100 / calls.size()) + "%"));
    }

    /** Adds (idempotent) or removes the follow me→other; false for an unknown user or oneself. */
    static boolean follow(Req r, boolean on) {
        if (r.user(0) == null || r.user(1) == null || r.p(0).equals(r.p(1))) return false;
        r.db.t("follows").removeAll(r.db.where("follows", "from", r.p(0), "to", r.p(1)));
        if (on) r.db.t("follows").add(row("from", r.p(0), "to", r.p(1), "time", now()));
        return true;
    }

    /** my_visitor {me, other}: records or refreshes my visit (not to myself). */
    static Object visit(Req r) {
        if (r.user(0) == null || r.user(1) == null) return "0";
        if (r.p(0).equals(r.p(1))) return "1";
        r.db.t("visits").removeAll(r.db.where("visits", "from", r.p(0), "to", r.p(1)));
        r.db.t("visits").add(row("from", r.p(0), "to", r.p(1), "time", now()));
        return "1";
    }

    /** Sets (on) or clears the blacklist row me→other. */
    static Object block(Req r, boolean on) {
        if (r.user(0) == null || r.user(1) == null || r.p(0).equals(r.p(1))) return row("success", "0");
        r.db.t("blacklist").removeAll(r.db.where("blacklist", "owner", r.p(0), "blocked", r.p(1)));
        if (on) r.db.t("blacklist").add(row("owner", r.p(0), "blocked", r.p(1), "time", now()));
        return row("success", "1");
    }

    static Object blacklist(Req r) {
        List<Map<String, Object>> rows = r.db.where("blacklist", "owner", r.p(0));
        newest(rows);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : rows) if (r.db.user(s(b, "blocked")) != null) out.add(card(r.db.user(s(b, "blocked")), r.base));
        return out;
    }

    /** Relation lists of member196 about the other members, newest first. */
    static Object rel(Req r, String kind) {
        String me = r.p(0);
        boolean visits = kind.equals("visitors");
        List<Map<String, Object>> rows = visits ? r.db.where("visits", "to", me)
                : kind.equals("fans") ? r.db.where("follows", "to", me) : r.db.where("follows", "from", me);
        newest(rows);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : rows) {
            String other = s(f, visits || kind.equals("fans") ? "from" : "to");
            if (kind.equals("mutual") && !r.db.follows(other, me) || r.db.user(other) == null) continue;
            Map<String, Object> m = card(r.db.user(other), r.base);
            m.put(visits ? "target_access_time" : "target_follow_time", s(f, "time"));
            out.add(m);
        }
        return out;
    }

    /** search_user {keyword}: completed members whose nickname holds it or whose id equals it. */
    static Object search(Req r) {
        List<Object> out = new ArrayList<>();
        String k = r.p(0);
        if (k.isEmpty()) return out;
        for (Map<String, Object> u : r.db.users.values()) {
            if (!s(u, "gender").isEmpty() && (s(u, "nickname").contains(k) || s(u, "id").equals(k))) out.add(card(u, r.base));
        }
        return out;
    }

    static Object report(Req r) {
        if (r.user(0) == null || r.user(1) == null) return row("success", "0");
        r.db.t("reports").add(row("reporter", r.p(0), "target", r.p(1), "reason", r.p(2), "text", r.p(3), "photos", r.p(4), "time", now()));
        return row("success", "1");
    }

    /**
     * look_cost_search {me, other, 查看手机|查看微信|查看qq}: a contact bought once stays bought; else,
     * when public and set, the contact price (settings, 520) moves me→other.
     */
    static Object lookCost(Req r) {
        Map<String, Object> me = r.user(0), other = r.user(1);
        String kind = r.p(2);
        String field = kind.equals("查看手机") ? "phone" : kind.equals("查看微信") ? "wechat" : kind.equals("查看qq") ? "qq" : "";
        Map<String, Object> m = row("balance", "0", "phone", "", "wechat", "", "qq", "");
        if (me == null || other == null || field.isEmpty()) return list(m);
        boolean bought = !r.db.where("purchases", "buyer", r.p(0), "target", r.p(1), "kind", kind).isEmpty();
        if (!bought && s(other, "is_public_contact").equals("1") && !s(other, field).isEmpty()
                && r.db.pay(me, other, n(r.db.settings, "contact_price"), kind)) {
            r.db.t("purchases").add(row("buyer", r.p(0), "target", r.p(1), "kind", kind, "time", now()));
            bought = true;
        }
        if (bought) {
            m.put("balance", "1");
            m.put(field, s(other, field));
        }
        return list(m);
    }

    /** seek_chat {me, "0" video|"1" voice}: free goddesses who take that kind of call. */
    static Object seekChat(Req r) {
        String sw = r.p(1).equals("1") ? "is_voicechat" : "is_videochat";
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : r.db.users.values()) {
            if (s(u, "is_goddess").equals("1") && !s(u, "is_online").equals("4") && s(u, sw).equals("0") && !s(u, "id").equals(r.p(0))) {
                Map<String, Object> m = card(u, r.base);
                m.put("price", s(u, r.p(1).equals("1") ? "vc_price" : "v_price"));
                out.add(m);
            }
        }
        return out;
    }

    /** add_qiuliao {me, price, "0" video|"1" voice}: "0" when the balance is below the price, else my one open request. */
    static Object askChat(Req r) {
        Map<String, Object> u = r.user(0);
        long price = num(r.p(1));
        if (u == null || n(u, "balance") < price) return "0";
        for (Map<String, Object> q : r.db.where("requests", "user", r.p(0), "state", "open")) q.put("state", "closed");
        r.db.t("requests").add(row("user", r.p(0), "price", String.valueOf(price), "type", r.p(2), "time", now(), "state", "open"));
        return "1";
    }

    /**
     * qiuliao_list {me}: for a man the certified women to greet (liao_type 0); else the others' open requests,
     * newest first, as quick-chat rows (liao_type 1, time = minutes since asked).
     */
    static Object openAsks(Req r) {
        List<Object> out = new ArrayList<>();
        if (s(r.user(0), "gender").equals("男")) {
            for (Map<String, Object> u : r.db.where("users", "is_goddess", "1")) {
                Map<String, Object> m = card(u, r.base);
                m.put("liao_type", 0);
                m.put("time", "0");
                out.add(m);
            }
            return out;
        }
        List<Map<String, Object>> open = r.db.where("requests", "state", "open");
        newest(open);
        for (Map<String, Object> q : open) {
            Map<String, Object> u = r.db.user(s(q, "user"));
            if (u == null || s(q, "user").equals(r.p(0))) continue;
            Map<String, Object> m = card(u, r.base);
            m.put("price", s(q, "price"));
            m.put("type", s(q, "type"));
            m.put("qiu_type", num(s(q, "type")));
            m.put("liao_type", 1);
            m.put("time", String.valueOf((System.currentTimeMillis() - millis(s(q, "time"))) / 60000));
            out.add(m);
        }
        return out;
    }

    /** The gift catalogue with how many of each a member sent (sent) or received. */
    static Object gifts(Req r, String user, boolean sent) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : r.db.t("gifts")) {
            int count = r.db.where("gift_records", sent ? "from" : "to", user, "gift", s(g, "id")).size();
            out.add(gift(g, r.base, count));
        }
        return out;
    }

    static Map<String, Object> gift(Map<String, Object> g, String base, int count) {
        String photo = s(g, "gift_photo");
        return row("id", s(g, "id"), "gift_name", s(g, "gift_name"), "gift_price", s(g, "gift_price"),
                "gift_photo", photo.contains("://") ? photo : base + "/img/gift/" + photo, "gift_num", String.valueOf(count));
    }

    /** give_gift {giver, receiver, price, gift id}: the catalogue price moves giver→receiver. "1" given, "0" too poor, "2" error. */
    static Object giveGift(Req r) {
        Map<String, Object> from = r.user(0), to = r.user(1);
        List<Map<String, Object>> g = r.db.where("gifts", "id", r.p(3));
        if (from == null || to == null || g.isEmpty() || r.p(0).equals(r.p(1))) return row("success", "2");
        long price = n(g.get(0), "gift_price");
        if (!r.db.pay(from, to, price, "礼物打赏")) return row("success", "0");
        r.db.t("gift_records").add(row("from", r.p(0), "to", r.p(1), "gift", r.p(3), "price", String.valueOf(price), "time", now()));
        return row("success", "1");
    }
}
