package stubserver;

import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Accounts.list;
import static stubserver.StubServer.route;
import static stubserver.Store.*;

/**
 * Stand-in backend, money: wallet sums, VIP status and plans, orders, ledger details, weekly
 * rankings, withdrawals, recharge packages, invitations. An order is only created here, never paid:
 * payment is billing, and nothing in the stand-in marks an order paid or a user VIP.
 */
final class Money {
    static void routes(Map<String, Handler> t) {
        route(t, "memberC01182", "myaidou", Money::wallet);
        route(t, "memberC01182", "vipstatus", Money::vip);
        route(t, "pay", "wxpay", r -> order(r, false));
        route(t, "pay", "zfbpay", r -> order(r, true));
        route(t, "mB01201", "week_list1_search", r -> week(r, "income"));
        route(t, "mB01201", "week_list2_search", r -> week(r, "pay"));
        route(t, "mB01201", "pay_details_search", Money::details);
        route(t, "mB01201", "cash_details_search", r -> {
            List<Map<String, Object>> rows = r.db.where("withdrawals", "user", r.p(0));
            newest(rows);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : rows) out.add(row("num", s(w, "num"), "time", s(w, "time"), "type", s(w, "state")));
            return out;
        });
        route(t, "memberB01198", "search_basic_personal_details", r -> r.user(0) == null ? list()
                : list(row("balance", s(r.user(0), "balance"), "nickname", s(r.user(0), "nickname"), "user_photo", url(r.base, s(r.user(0), "photo")))));
        route(t, "memberB01198", "cashdraw_dou", r -> r.user(0) == null ? list()
                : list(row("balance", s(r.user(0), "balance"), "cash", String.valueOf(withdrawable(r.db, r.user(0))))));
        route(t, "memberB01198", "cashdraw_add", Money::withdraw);
        route(t, "memberB01198", "search_love_bean_details", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : r.db.t("packages")) {
                out.add(row("id", s(p, "id"), "bean_num", s(p, "bean_num"), "give_num", s(p, "give_num"), "bean_price", s(p, "bean_price")));
            }
            return out;
        });
        route(t, "memberB01198", "search_recharge_record", r -> {
            List<Map<String, Object>> rows = r.db.where("orders", "user", r.p(0), "state", "paid");
            newest(rows);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : rows) {
                out.add(row("id", s(o, "id"), "recharge_price", s(o, "price"), "recharge_time", s(o, "time"),
                        "recharge_num", s(o, "num"), "recharge_what", s(o, "what")));
            }
            return out;
        });
        route(t, "memberD01198", "search_popularize", Money::popularize);
        route(t, "memberD01198", "search_reward_details", r -> {
            List<Map<String, Object>> rows = r.db.where("rewards", "inviter", r.p(0));
            newest(rows);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : rows) {
                Map<String, Object> u = r.db.user(s(w, "invited"));
                out.add(row("nickname", s(u, "nickname"), "user_photo", url(r.base, s(u, "photo")), "time", s(w, "time"), "num", s(w, "num")));
            }
            return out;
        });
    }

    static long rate(Store db) { return Math.max(1, n(db.settings, "coins_per_yuan")); }

    /** myaidou (01182C) {me}: balance, this month's income and spending (coins), this month's withdrawals (yuan). */
    static Object wallet(Req r) {
        Map<String, Object> u = r.user(0);
        if (u == null) return list();
        long cash = 0;
        for (Map<String, Object> w : r.db.where("withdrawals", "user", r.p(0))) if (s(w, "time").compareTo(since('m')) >= 0) cash += n(w, "num");
        return list(row("balance", s(u, "balance"), "income", String.valueOf(r.db.sum(r.p(0), "income", since('m'))),
                "pay", String.valueOf(r.db.sum(r.p(0), "pay", since('m'))), "cash", String.valueOf(cash)));
    }

    /** vipstatus {me}: membership, days left ("null" when never a member) and the three plans of the settings. */
    static Object vip(Req r) {
        Map<String, Object> u = r.user(0);
        if (u == null) return list();
        String end = s(u, "member_end_time");
        long left = end.isEmpty() ? 0 : Math.max(0, (millis(end) - System.currentTimeMillis() + 86399999L) / 86400000L);
        Map<String, Object> m = row("is_member", member(u) ? "1" : "0", "days", end.isEmpty() ? "null" : String.valueOf(left),
                "nickname", s(u, "nickname"), "user_photo", url(r.base, s(u, "photo")));
        String[] keys = {"year", "threem", "onem"};
        for (int i = 0; i < keys.length; i++) {
            Map<String, Object> p = plan(r.db, String.valueOf(i + 1));
            m.put(keys[i] + "name", s(p, "name"));
            m.put(keys[i] + "day_price", String.format("%.1f", (double) n(p, "money") / Math.max(1, n(p, "days"))));
            m.put(keys[i] + "money", s(p, "money"));
        }
        return list(m);
    }

    static Map<String, Object> plan(Store db, String type) {
        List<Map<String, Object>> l = db.where("vip_plans", "type", type);
        return l.isEmpty() ? null : l.get(0);
    }

    /**
     * wxpay (GET, query) / zfbpay (form {me, type, price, channel, num} or the same query keys):
     * type 1/2/3 = VIP plan, 0 = coin package (by price or coin count). Creates a pending order and
     * replies the SDK fields carrying its id.
     */
    static Object order(Req r, boolean alipay) {
        Map<String, Object> u = r.db.user(r.q("userid", 0));
        String type = r.q("type", 1), price, num = "", what;
        if (type.matches("[123]") && plan(r.db, type) != null) {
            price = s(plan(r.db, type), "money");
            what = s(plan(r.db, type), "name");
        } else {
            Map<String, Object> pk = null;
            for (Map<String, Object> p : r.db.t("packages")) {
                if (type.equals("0") && (s(p, "bean_price").equals(r.q("price", 2)) || s(p, "bean_num").equals(r.q("num", 4)))) pk = p;
            }
            if (pk == null || u == null) return alipay ? row("orderInfo", "") : row("retcode", "-1", "retmsg", "未知的商品");
            price = s(pk, "bean_price");
            num = String.valueOf(n(pk, "bean_num") + n(pk, "give_num"));
            what = "充值";
        }
        if (u == null) return alipay ? row("orderInfo", "") : row("retcode", "-1", "retmsg", "用户不存在");
        String id = System.currentTimeMillis() + "" + r.db.t("orders").size();
        r.db.t("orders").add(row("id", id, "user", s(u, "id"), "type", type, "price", price, "num", num, "what", what,
                "channel", r.q("wz", 3), "state", "pending", "time", now()));
        // This order string carries only these three fields and no signature, unlike the signed
        // order string the Alipay SDK takes, which holds app_id, method, biz_content and a sign.
        if (alipay) return row("orderInfo", "out_trade_no=" + id + "&total_amount=" + price + "&subject=" + what);
        String nonce = UUID.randomUUID().toString().replace("-", ""), ts = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> m = row("appId", s(r.db.settings, "wx_appid"), "partnerid", s(r.db.settings, "wx_partnerid"),
                "prepayid", id, "nonceStr", nonce, "timeStamp", ts);
        // This sign is the uppercase MD5 of the map's JSON text, unlike WeChat Pay, which signs
        // the sorted key=value pairs joined with & plus the merchant key. The prepayid is also
        // this local order id rather than one issued by WeChat.
        m.put("sign", md5(Json.write(m)));
        return m;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** This week's (from Monday) income or spending per member, largest first, top 20. */
    static Object week(Req r, String side) {
        Map<String, Long> sums = new LinkedHashMap<>();
        String from = since('w');
        for (Map<String, Object> l : r.db.where("ledger", "side", side)) {
            if (s(l, "time").compareTo(from) >= 0) sums.merge(s(l, "user"), n(l, "num"), Long::sum);
        }
        List<Map.Entry<String, Long>> top = new ArrayList<>(sums.entrySet());
        top.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : top) {
            Map<String, Object> u = r.db.user(e.getKey());
            if (u == null || e.getValue() <= 0 || out.size() >= 20) continue;
            out.add(row("id", e.getKey(), "nickname", s(u, "nickname"), "user_photo", url(r.base, s(u, "photo")), "weekinout", String.valueOf(e.getValue())));
        }
        return out;
    }

    /** pay_details_search {me, "0" spending|"1" income}: my ledger rows, newest first. */
    static Object details(Req r) {
        List<Map<String, Object>> rows = r.db.where("ledger", "user", r.p(0), "side", r.p(1).equals("1") ? "income" : "pay");
        newest(rows);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : rows) {
            out.add(row("nickname", s(r.db.user(s(l, "other")), "nickname"), "num", s(l, "num"), "money", s(l, "num"),
                    "time", s(l, "time"), "type", s(l, "type")));
        }
        return out;
    }

    /** Yuan one may still withdraw: earned coins not yet withdrawn, at most the balance, at the settings' rate. */
    static long withdrawable(Store db, Map<String, Object> u) {
        long rate = rate(db), taken = 0;
        for (Map<String, Object> w : db.where("withdrawals", "user", s(u, "id"))) taken += n(w, "num") * rate;
        return Math.max(0, Math.min(n(u, "balance"), db.sum(s(u, "id"), "income", "") - taken)) / rate;
    }

    /** cashdraw_add {me, yuan, Alipay name, Alipay account}: takes the coins and stores the request (审核中). */
    static Object withdraw(Req r) {
        Map<String, Object> u = r.user(0);
        long yuan = num(r.p(1));
        if (u == null || yuan <= 0 || yuan > withdrawable(r.db, u)) return row("success", "0");
        String name = r.p(2).isEmpty() ? s(u, "zfbm") : r.p(2), account = r.p(3).isEmpty() ? s(u, "zfbzh") : r.p(3);
        if (name.isEmpty() || account.isEmpty()) return row("success", "0");
        add(u, "balance", -yuan * rate(r.db));
        r.db.t("withdrawals").add(row("user", r.p(0), "num", String.valueOf(yuan), "zfbm", name, "zfbzh", account, "state", "审核中", "time", now()));
        return row("success", "1");
    }

    /** search_popularize {me, yyyy-MM-dd}: the members I invited, by gender, and my rewards (total, on that day). */
    static Object popularize(Req r) {
        if (r.user(0) == null) return list();
        List<Map<String, Object>> invited = r.db.where("users", "inviter", r.p(0));
        long total = 0, day = 0;
        boolean any = false;
        for (Map<String, Object> w : r.db.where("rewards", "inviter", r.p(0))) {
            total += n(w, "num");
            if (!r.p(1).isEmpty() && s(w, "time").startsWith(r.p(1))) {
                day += n(w, "num");
                any = true;
            }
        }
        return list(row("count_num", String.valueOf(invited.size()), "invite_price", String.valueOf(total),
                "count_today", any ? String.valueOf(day) : "null",
                "count_man", String.valueOf(r.db.where("users", "inviter", r.p(0), "gender", "男").size()),
                "count_women", String.valueOf(r.db.where("users", "inviter", r.p(0), "gender", "女").size())));
    }
}
