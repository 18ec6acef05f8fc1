/*
 * Wraps each member01182 request as one POST through a shared OkHttp. post builds the URL from an
 * operation and a request name, logs the reply and returns its text. The public methods either
 * pass that text through toText or turn it into Member_01182 rows with toList. Each call returns
 * only once the reply is in, so it waits on the network, and callers run it off the main thread,
 * as other screens do with the same OkHttp call.
 */
package com.beldarex.tuiwo.redirect.resolverB.core;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverB.getset.Member_01182;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toList;
import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toText;

/**
 * Requests of servlet member01182: settings, bindings, goddess certification, blacklist.
 * Text replies are "" when the server cannot be reached; lists are empty then.
 */
public class UsersManage_01182 {
    /**
     * One client per instance, reused by every request this object sends.
     */
    OkHttp okhttp = new OkHttp();//网络交互对象

    /** op is search, add or mod; name is the request. */
    private String post(String op, String name, String[] params) {
        // For example, change_status with op mod posts to
        // member01182?mode0=A-user-mod&mode1=change_status, with params passed along unchanged.
        String json = okhttp.requestPostBySyn("member01182?mode0=A-user-" + op + "&mode1=" + name, params);
        // Every reply is logged under its request name, such as change_status:json:, before any
        // parsing.
        LogDetect.send(LogDetect.DataType.specialType, name + ":json:", json);
        return json;
    }

    /**
     * List requests are always searches; the reply is parsed into rows whose field names match the
     * JSON keys.
     */
    private ArrayList<Member_01182> members(String name, String[] params) {
        return toList(post("search", name, params), Member_01182.class);
    }

    // 个人设置
    public ArrayList<Member_01182> se_systemset(String[] p) { return members("se_systemset", p); }
    // 消息振动提醒 / 公开联系方式 开关
    public String change_status(String[] p) { return toText(post("mod", "change_status", p)); }
    /**
     * Uses the same search path and row type as se_systemset, differing only in the request name.
     */
    public ArrayList<Member_01182> senvsheng(String[] p) { return members("senvsheng", p); }
    // 消息提醒状态
    public String get_message_info(String[] p) { return toText(post("search", "get_message_info", p)); }
    // 绑定手机号
    public String binding_phone(String[] p) { return toText(post("mod", "binding_phone", p)); }
    // 绑定微信与qq
    public String chang_wechatOrqq(String[] p) { return toText(post("mod", "chang_wechatOrqq", p)); }
    // 女神认证资料
    public ArrayList<Member_01182> se_renzheng(String[] p) { return members("se_renzheng", p); }
    // 女神认证提交
    public String renzheng_submit(String[] p) { return toText(post("add", "renzheng_submit", p)); }
    // 是否认证通过
    public String is_renzheng(String[] p) { return toText(post("search", "is_renzheng", p)); }
    // 我的黑名单
    public ArrayList<Member_01182> se_black_list(String[] p) { return members("se_black_list", p); }
    // 拉黑
    public String blacklist_add(String[] p) { return toText(post("add", "blacklist_add", p)); }
}
