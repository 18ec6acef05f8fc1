package stubserver;

import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.Accounts.A;
import static stubserver.Accounts.list;
import static stubserver.StubServer.route;
import static stubserver.Store.*;

/**
 * Stand-in backend, chat and calls: the checks before a message or call, paid messages and private
 * media, auto-reply scripts, per-minute charges, call records and call rooms. Call signalling
 * itself travels between the two apps over XMPP; the rooms here only keep its state.
 */
final class Talk {
    static void routes(Map<String, Handler> t) {
        route(t, "mB01201", "search_chat_price_details", r -> r.user(0) == null ? list()
                : list(row("wordchat_price", s(r.user(0), "chat_price"), "videochat_price", s(r.user(0), "v_price"),
                        "voicechat_price", s(r.user(0), "vc_price"))));
        for (String m : new String[] {"", "1", "2", "3", "4"}) route(t, "mB01201", "search_balance_status" + m, Talk::status);
        route(t, "mB01201", "message_one_pay", Talk::messagePay);
        route(t, "mB01201", "sximgvideopay", Talk::mediaPay);
        route(t, "memberB01198", "getrandommsgbyid", Talk::autoReply);
        route(t, A, "updateConversationStatus", r -> {
            if (r.user(0) == null) return "0";
            r.user(0).put("is_online", r.p(1));
            return "1";
        });
        route(t, A, "Deductions", Talk::deduct);
        route(t, "mB01201", "call_record_per_minute", Talk::minute);
        route(t, "mB01201", "call_detail_record_add", r -> call(r, r.p(2), r.p(3), "0", "0", r.p(4).isEmpty() ? "0" : r.p(4)));
        route(t, A, "AddIncomePay", r -> {
            Object out = call(r, r.p(6), r.p(2), r.p(3), r.p(7), "1");
            if (out.equals("1")) add(r.user(1), "totle_min", num(r.p(3)));
            return out;
        });
        route(t, "memberC01198", "miss_call_num", r -> row("success", String.valueOf(missed(r).size())));
        route(t, "memberC01198", "miss_call_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : missed(r)) {
                c.put("seen", "1");
                out.add(row("nickname", s(r.db.user(s(c, "caller")), "nickname"), "type", s(c, "type"), "time", s(c, "time")));
            }
            return out;
        });
        route(t, "memberB01198", "pushp2pvideo", r -> room(r, "ringing", "0", r.p(6)));
        route(t, "memberB01198", "pushcmdmsg", r -> room(r, r.p(6).matches("1?[23]") ? "ended" : r.p(6).matches("1?1") ? "answered" : null, r.p(6), null));
        route(t, "memberB01198", "removep2pvideo", r -> {
            List<Map<String, Object>> rooms = r.db.where("rooms", "roomid", r.p(1));
            if (rooms.isEmpty()) return row("success", "0");
            if (s(rooms.get(0), "state").equals("ringing")) rooms.get(0).put("state", "open");
            return row("success", "1");
        });
        route(t, "memberB01198", "checkroominfo", r -> {
            List<Map<String, Object>> rooms = r.db.where("rooms", "roomid", r.p(1));
            return rooms.isEmpty() ? row() : rooms.get(0);
        });
    }

    /** {me}: my unanswered calls that the missed-call list has not shown yet, newest first. */
    static List<Map<String, Object>> missed(Req r) {
        List<Map<String, Object>> calls = r.db.where("calls", "callee", r.p(0), "is_call", "0", "seen", "0");
        newest(calls);
        return calls;
    }

    /** search_balance_status[1-4] {me, peer}: my balance, whether the peer blacklisted me, the peer's status. */
    static Object status(Req r) {
        if (r.user(0) == null || r.user(1) == null) return list();
        return list(row("balance", s(r.user(0), "balance"), "status", r.db.blocked(r.p(1), r.p(0)) ? "1" : "0",
                "is_online", s(r.user(1), "is_online")));
    }

    /** message_one_pay {me, peer}: "-1" blacklisted by the peer, "1" paid (or free), "0" too poor, "2" unknown user. */
    static Object messagePay(Req r) {
        Map<String, Object> me = r.user(0), peer = r.user(1);
        if (me == null || peer == null) return row("success", "2");
        if (r.db.blocked(r.p(1), r.p(0))) return row("success", "-1");
        return row("success", r.db.pay(me, peer, n(peer, "chat_price"), "发送消息") ? "1" : "0");
    }

    /** sximgvideopay ?payid=&targetid=&price=: exactly "1" (opened) or "0" (too poor); "免费" costs nothing. */
    static Object mediaPay(Req r) {
        Map<String, Object> me = r.db.user(r.q("payid", 0)), owner = r.db.user(r.q("targetid", 1));
        if (me == null || owner == null) return "0";
        long price = me == owner ? 0 : Math.max(0, num(r.q("price", 2)));
        return r.db.pay(me, owner, price, "查看私密消息") ? "1" : "0";
    }

    /** getrandommsgbyid ?p2=<member>: one of the member's stored auto-reply scripts, `word` as a JSON text; [] when none. */
    static Object autoReply(Req r) {
        String id = r.q("p2", 0);
        List<Map<String, Object>> scripts = r.db.where("autoreplies", "zhuboid", id);
        Map<String, Object> u = r.db.user(id);
        if (scripts.isEmpty() || u == null) return list();
        Map<String, Object> sc = scripts.get(new Random().nextInt(scripts.size()));
        return list(row("word", Json.write(sc.get("word")), "zhuboid", id, "zhuboname", s(u, "nickname"),
                "zhubophoto", url(r.base, s(u, "photo"))));
    }

    /** Deductions {me, peer, "", price per minute}: the one call that moves coins; "1" another minute is paid for, "2" not. */
    static Object deduct(Req r) {
        Map<String, Object> me = r.user(0), peer = r.user(1);
        long price = Math.max(0, num(r.p(3)));
        if (me == null || peer == null) return "2";
        boolean paid = move(me, peer, price);
        meet(r, row("paid", paid ? String.valueOf(price) : "0"));
        return paid && n(me, "balance") >= price ? "1" : "2";
    }

    /** call_record_per_minute {me, peer, price, 视频通话|语音通话}: the minute's ledger entry, written once its Deductions moved coins. */
    static Object minute(Req r) {
        if (r.user(0) == null || r.user(1) == null) return "0";
        meet(r, row("type", r.p(3)));
        return "1";
    }

    /**
     * A minute's Deductions and call_record_per_minute {me, peer, ...} are sent together, in either
     * order: the first leaves its half here, the second joins it and, when coins moved, writes the minute.
     */
    private static void meet(Req r, Map<String, Object> half) {
        for (Map<String, Object> m : r.db.where("minutes", "payer", r.p(0), "payee", r.p(1))) {
            if (m.containsKey("type") == half.containsKey("type")) continue;
            r.db.t("minutes").remove(m);
            m.putAll(half);
            if (n(m, "paid") > 0) record(r, n(m, "paid"), s(m, "type"));
            return;
        }
        half.put("payer", r.p(0));
        half.put("payee", r.p(1));
        r.db.t("minutes").add(half);
    }

    /** Adds a paid minute to this call's pair of ledger rows (new rows for the first minute, or when the last minute is over 3 minutes old). */
    private static void record(Req r, long price, String type) {
        List<Map<String, Object>> pay = r.db.where("ledger", "user", r.p(0), "other", r.p(1), "side", "pay", "type", type, "open", "1");
        List<Map<String, Object>> inc = r.db.where("ledger", "user", r.p(1), "other", r.p(0), "side", "income", "type", type, "open", "1");
        if (pay.isEmpty() || inc.isEmpty() || System.currentTimeMillis() - millis(s(pay.get(0), "time")) > 180000) {
            close(r.db, r.p(0), r.p(1));
            for (Map<String, Object> l : r.db.ledger(r.p(0), r.p(1), type, price)) l.put("open", "1");
        } else {
            for (Map<String, Object> l : Arrays.asList(pay.get(0), inc.get(0))) {
                add(l, "num", price);
                l.put("time", now());
            }
        }
    }

    private static void close(Store db, String a, String b) {
        for (Map<String, Object> l : db.where("ledger", "open", "1")) {
            if (s(l, "user").equals(a) && s(l, "other").equals(b) || s(l, "user").equals(b) && s(l, "other").equals(a)) l.remove("open");
        }
    }

    /** A call record me→peer; an answered one (AddIncomePay) also ends the call's open ledger rows. */
    static Object call(Req r, String type, String duration, String minutes, String price, String answered) {
        if (r.user(0) == null || r.user(1) == null) return "0";
        r.db.t("calls").add(row("caller", r.p(0), "callee", r.p(1), "type", type, "duration", duration, "minutes", minutes,
                "price", price, "is_call", answered, "seen", answered, "time", now()));
        if (answered.equals("1")) close(r.db, r.p(0), r.p(1));
        return "1";
    }

    /** Creates or updates call room [5] of caller [1] and callee [4]; cmd 1/11 accepts, 2/12 (hang-up) and 3/13 (timeout) end it. */
    static Object room(Req r, String state, String cmd, String price) {
        if (r.p(5).isEmpty()) return row("success", "0");
        List<Map<String, Object>> rooms = r.db.where("rooms", "roomid", r.p(5));
        Map<String, Object> room = rooms.isEmpty() ? null : rooms.get(0);
        if (room == null) {
            room = row("roomid", r.p(5), "from_id", r.p(1), "to_id", r.p(4), "calltype", r.p(7), "price", "0", "state", "ringing", "cmd", "");
            r.db.t("rooms").add(room);
        }
        if (state != null) room.put("state", state);
        if (price != null) room.put("price", String.valueOf(num(price)));
        room.put("cmd", cmd);
        room.put("time", now());
        return row("success", "1");
    }
}
