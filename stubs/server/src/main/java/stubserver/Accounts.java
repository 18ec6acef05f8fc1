package stubserver;

import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.route;
import static stubserver.Store.*;

/** Stand-in backend, accounts: start-up profile, WeChat/QQ/phone login, registration, the "my" page (member01192). */
final class Accounts {
    // The modes 01198A and 01201A share go to memberA01198 (01201A's own are myaidou, look_cost_search).
    static final String A = "memberA01198";

    static void routes(Map<String, Handler> t) {
        route(t, "member01066", "searchmyinfo", r -> r.user(0) == null ? list() : list(flags(r.user(0), r.base)));
        route(t, "member01107", "check_update", r -> row("version", s(r.db.settings, "version"), "url", s(r.db.settings, "update_url")));
        route(t, A, "weixinLogin", r -> login(r, "wx_openid"));
        route(t, A, "qqLogin", r -> login(r, "qq_openid"));
        route(t, A, "search_info_by_phone", r -> list(login(r.db.userWhere("phone", r.p(0)), r.base, "")));
        route(t, A, "nickname_is_exit", r -> nickFree(r.db, r.p(0), null) ? "1" : "0");
        route(t, A, "select_names", Accounts::selectNames);
        route(t, A, "user_register", Accounts::register);
        route(t, A + ",member01182", "get_message_info", r -> s(r.user(0), "is_message_reminder"));
        route(t, "mA01201", "myaidou", r -> r.user(0) == null ? list() : list(row("balance", s(r.user(0), "balance"))));
        route(t, "member01192", "search_info", Accounts::searchInfo);
        route(t, "member01192", "mod_is_type", Accounts::modIsType);
        route(t, "member01192", "update_Vprice", r -> price(r, "v_price"));
        route(t, "member01192", "update_Iprice", r -> price(r, "vc_price"));
        route(t, "member01192", "update_Mprice", r -> price(r, "chat_price"));
        route(t, "member01192", "search_income_today", r -> String.valueOf(r.db.sum(r.p(0), "income", since('d'))));
        route(t, "member01192", "sum_balance", r -> s(r.user(0), "balance"));
    }

    static List<Object> list(Object... rows) {
        List<Object> l = new ArrayList<>();
        for (Object o : rows) if (o != null) l.add(o);
        return l;
    }

    /** The flags the start and login screens read. */
    static Map<String, Object> flags(Map<String, Object> u, String base) {
        return row("id", s(u, "id"), "nickname", s(u, "nickname"), "user_photo", url(base, s(u, "photo")),
                "gender", s(u, "gender"), "is_member", member(u) ? "1" : "0", "is_paymember", s(u, "is_paymember"),
                "is_goddess", s(u, "is_goddess"), "is_realname", s(u, "is_realname"));
    }

    /** weixinLogin/qqLogin {openid, nickname, photo, gender, invite code, channel}: finds or creates the user; never empty. */
    static Object login(Req r, String key) {
        if (r.p(0).isEmpty()) return list();
        Map<String, Object> u = r.db.userWhere(key, r.p(0));
        boolean fresh = u == null;
        if (fresh) {
            u = r.db.newUser();
            u.put(key, r.p(0));
            u.put("nickname", r.p(1));
            u.put("photo", r.p(2));
            u.put("gender", r.p(3).equals("男") || r.p(3).equals("女") ? r.p(3) : "");
            invite(r.db, u, r.p(4), r.p(5));
            if (key.equals("wx_openid")) u.put("wechat_name", r.p(1));
        }
        Map<String, Object> m = login(u, r.base, fresh ? "1" : "0");
        if (key.equals("wx_openid")) m.put("wechat", s(u, "wechat_name"));
        return list(m);
    }

    static Map<String, Object> login(Map<String, Object> u, String base, String isNew) {
        if (u == null) return null;
        Map<String, Object> m = flags(u, base);
        if (!isNew.isEmpty()) m.put("is_new", isNew);
        m.put("wechat", s(u, "wechat"));
        m.put("phone", s(u, "phone"));
        return m;
    }

    /** Inviter = the user whose invite code (= id) was given; recorded once, never oneself. */
    static void invite(Store db, Map<String, Object> u, String code, String channel) {
        if (s(u, "inviter").isEmpty() && db.user(code) != null && !code.equals(s(u, "id"))) u.put("inviter", code);
        if (!channel.isEmpty()) u.put("channel", channel);
    }

    /** A nickname is free when no completed user (gender set) other than `self` carries it. */
    static boolean nickFree(Store db, String nick, Map<String, Object> self) {
        for (Map<String, Object> u : db.users.values()) {
            if (u != self && !s(u, "gender").isEmpty() && nick.equals(s(u, "nickname"))) return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    static Object selectNames(Req r) {
        List<Object> names = new ArrayList<>((List<Object>) r.db.settings.getOrDefault("names", new ArrayList<>()));
        Collections.shuffle(names);
        // Every free name, shuffled: the registration form shows the first and its dice steps through the others.
        List<Object> out = new ArrayList<>();
        for (Object n : names) if (nickFree(r.db, n.toString(), null)) out.add(row("select_name", n.toString()));
        if (out.isEmpty()) out.add(row("select_name", "用户" + (System.currentTimeMillis() % 100000)));
        return out;
    }

    /** user_register {phone, photo, nickname, age, "city area", gender, invite code, channel, id or ""}: "1" or "0". */
    static Object register(Req r) {
        Map<String, Object> u;
        if (!r.p(8).isEmpty()) {
            u = r.user(8);
        } else {
            if (r.p(0).isEmpty()) return "0";
            u = r.db.userWhere("phone", r.p(0));
        }
        if (r.p(2).isEmpty() || !nickFree(r.db, r.p(2), u) || (u == null && !r.p(8).isEmpty())) return "0";
        if (u == null) u = r.db.newUser();
        if (!r.p(0).isEmpty()) u.put("phone", r.p(0));
        if (!r.p(1).isEmpty()) u.put("photo", r.p(1));
        u.put("nickname", r.p(2));
        u.put("age", r.p(3));
        u.put("city", r.p(4));
        u.put("gender", r.p(5));
        invite(r.db, u, r.p(6), r.p(7));
        return "1";
    }

    /** search_info: my own row for the "my" page. */
    static Object searchInfo(Req r) {
        Map<String, Object> u = r.user(0);
        if (u == null) return list();
        String id = s(u, "id");
        long cash = 0;
        for (Map<String, Object> w : r.db.where("withdrawals", "user", id)) cash += n(w, "num");
        return list(row("nickname", s(u, "nickname"), "user_id", id, "auto", s(u, "signature"),
                "is_member", member(u) ? "1" : "0", "member_end_time", s(u, "member_end_time"),
                "invite_num", String.valueOf(r.db.where("users", "inviter", id).size()),
                "total_withdrawals", String.valueOf(cash), "total_revenue", String.valueOf(r.db.sum(id, "income", "")),
                "balance", s(u, "balance"), "vc_price", s(u, "vc_price"), "v_price", s(u, "v_price"),
                "chat_price", s(u, "chat_price"), "is_voicechat", s(u, "is_voicechat"),
                "is_videochat", s(u, "is_videochat"), "is_wordchat", s(u, "is_wordchat"),
                "today_income", String.valueOf(r.db.sum(id, "income", since('d'))),
                "head_photo", url(r.base, s(u, "photo")), "is_goddess", s(u, "is_goddess"),
                "totle_min", n(u, "totle_min")));
    }

    /** mod_is_type {me, is_voicechat|is_videochat|is_wordchat, "0" on|"1" off}: "1", or "0" for a bad field. */
    static Object modIsType(Req r) {
        Map<String, Object> u = r.user(0);
        if (u == null || !r.p(1).matches("is_(voice|video|word)chat") || !r.p(2).matches("[01]")) return "0";
        u.put(r.p(1), r.p(2));
        return "1";
    }

    /** update_*price {me, price}: a whole number ≥ 0 (caps by call minutes are the app's). */
    static Object price(Req r, String field) {
        Map<String, Object> u = r.user(0);
        if (u == null || !r.p(1).matches("\\d+")) return row("success", "0");
        u.put(field, String.valueOf(Long.parseLong(r.p(1))));
        return row("success", "1");
    }
}
