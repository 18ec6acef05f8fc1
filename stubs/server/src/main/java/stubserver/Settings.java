package stubserver;

import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Accounts.list;
import static stubserver.StubServer.route;
import static stubserver.Store.*;

/**
 * Stand-in backend, account settings: notification and contact switches, bindings, goddess and
 * real-name certification requests, service contact and feedback.
 */
final class Settings {
    static void routes(Map<String, Handler> t) {
        route(t, "member01182", "se_systemset", r -> r.user(0) == null ? list() : list(pick(r.user(0),
                "wechat_name", "phone", "is_message_reminder", "is_public_contact", "wechat", "qq")));
        route(t, "member01182", "change_status", Settings::changeStatus);
        route(t, "member01182", "binding_phone", r -> {
            Map<String, Object> u = r.user(0), other = r.db.userWhere("phone", r.p(1));
            if (u == null || r.p(1).isEmpty()) return row("success", "0");
            if (other != null && other != u) return row("success", "2");
            u.put("phone", r.p(1));
            return row("success", "1");
        });
        route(t, "member01182", "chang_wechatOrqq", r -> {
            if (r.user(0) == null || !r.p(1).matches("wechat|qq")) return row("success", "0");
            r.user(0).put(r.p(1), r.p(2));
            return row("success", "1");
        });
        route(t, "member01182", "is_renzheng", r -> s(r.user(0), "is_goddess"));
        route(t, "member01182", "senvsheng", r -> {
            // The 聊场 goddess list (chat_boy_nvshentang_list_01182): the certified women.
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : r.db.users.values()) if (s(u, "is_goddess").equals("1")) out.add(Social.card(u, r.base));
            return out;
        });
        route(t, "member01182", "se_renzheng", Settings::draft);
        route(t, "member01182", "renzheng_submit", Settings::submit);
        route(t, "member01165", "bind_wx", Settings::bindWx);
        route(t, "member01215", "se_kefuweixin", r -> list(row("weixin", s(r.db.settings, "kefu_weixin"), "tel", s(r.db.settings, "kefu_tel"))));
        route(t, "member01215", "se_namestate", r -> {
            List<Map<String, Object>> l = r.db.where("realname_requests", "user", r.p(0));
            if (s(r.user(0), "is_realname").equals("1")) return list(row("stat", "已通过"));
            return l.isEmpty() ? list() : list(row("stat", s(l.get(l.size() - 1), "state")));
        });
        route(t, "member01215", "add_yijianfankui", r -> {
            if (r.user(0) == null || r.p(1).isEmpty()) return row("success", "0");
            r.db.t("feedback").add(row("user", r.p(0), "text", r.p(1), "time", now()));
            return row("success", "1");
        });
        // Real-name certification (Identity_approve): sub_msg posts to member196 with mode1=identity_approve.
        route(t, "member196", "identity_approve", r -> {
            if (r.user(0) == null || r.p(1).isEmpty() || r.p(2).isEmpty()) return "0";
            r.db.t("realname_requests").add(row("user", r.p(0), "photo1", r.p(1), "photo2", r.p(2), "state", "审核中", "time", now()));
            r.user(0).put("is_realname", "2");
            return "1";
        });
        route(t, "member196", "user_info", r -> r.user(0) == null ? list() : list(Social.card(r.user(0), r.base)));
        route(t, "member196", "mod_headphoto", r -> {
            if (r.user(0) == null || r.p(1).isEmpty()) return "0";
            r.user(0).put("photo", r.p(1));
            return "1";
        });
    }

    static Map<String, Object> pick(Map<String, Object> u, String... keys) {
        Map<String, Object> m = row();
        for (String k : keys) m.put(k, s(u, k));
        return m;
    }

    /** change_status {me, "0"|"1", label}: 消息振动提醒 → is_message_reminder, 公开联系方式 → is_public_contact. */
    static Object changeStatus(Req r) {
        String field = r.p(2).equals("消息振动提醒") ? "is_message_reminder" : r.p(2).equals("公开联系方式") ? "is_public_contact" : "";
        if (r.user(0) == null || field.isEmpty() || !r.p(1).matches("[01]")) return row("success", "0");
        r.user(0).put(field, r.p(1));
        return row("success", "1");
    }

    /** se_renzheng {me}: my latest goddess-certification request, else my profile; never empty. */
    static Object draft(Req r) {
        Map<String, Object> u = r.user(0);
        List<Map<String, Object>> l = r.db.where("goddess_requests", "user", r.p(0));
        Map<String, Object> d = l.isEmpty() ? row("photo", s(u, "photo"), "age", s(u, "age"), "signature", s(u, "signature"),
                "city", s(u, "city"), "nickname", s(u, "nickname"), "album", s(u, "album")) : l.get(l.size() - 1);
        return list(row("photo", url(r.base, s(d, "photo")), "age", s(d, "age"), "signature", s(d, "signature"),
                "city", s(d, "city"), "nickname", s(d, "nickname"), "photo_album", urls(r.base, s(d, "album")), "gender", s(u, "gender")));
    }

    /** renzheng_submit {me, photo, nickname, age, city, signature, album, selfie, Alipay name, Alipay account}. */
    static Object submit(Req r) {
        Map<String, Object> u = r.user(0);
        if (u == null) return row("success", "0");
        r.db.t("goddess_requests").add(row("user", r.p(0), "photo", r.p(1), "nickname", r.p(2), "age", r.p(3), "city", r.p(4),
                "signature", r.p(5), "album", r.p(6), "ourself_photo", r.p(7), "zfbm", r.p(8), "zfbzh", r.p(9), "state", "审核中", "time", now()));
        String[] fields = {"photo", "nickname", "age", "city", "signature", "album", "ourself_photo", "zfbm", "zfbzh"};
        for (int i = 0; i < fields.length; i++) if (!r.p(i + 1).isEmpty()) u.put(fields[i], r.p(i + 1));
        return row("success", "1");
    }

    /** bind_wx ?userid=&openid=&nickname=: "0" already mine, "2" bound to another account, "1" bound now. */
    static Object bindWx(Req r) {
        Map<String, Object> u = r.db.user(r.q("userid", 0)), other = r.db.userWhere("wx_openid", r.q("openid", 1));
        if (u == null || r.q("openid", 1).isEmpty()) return "3";
        if (other == u) return "0";
        if (other != null) return "2";
        u.put("wx_openid", r.q("openid", 1));
        u.put("wechat_name", r.q("nickname", 2));
        return "1";
    }
}
