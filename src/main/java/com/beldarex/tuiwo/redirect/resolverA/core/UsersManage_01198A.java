/*
 * Wraps each request of the member servlet in a one-line method that picks the operation kind and
 * the request name. It posts the caller's parameters through OkHttp and logs the raw reply.
 * HelpManager_01196A then converts the reply: toText for flag and message replies, toList into
 * User_01198 rows for profile and login data. Every call blocks on the network, so it must run off
 * the UI thread; the InOut classes send the results to handlers.
 */
package com.beldarex.tuiwo.redirect.resolverA.core;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01198;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toList;
import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toText;

/**
 * Requests of servlet memberA01198 (login, registration, profile, follows, call billing).
 * Text replies are "" when the server cannot be reached; lists are empty then.
 */
public class UsersManage_01198A {
    /**
     * Holds no state of its own, since OkHttp's client is static.
     */
    OkHttp okhttp = new OkHttp();//网络交互对象

    /** op is search, add or mod; name is the request. */
    private String post(String op, String name, String[] params) {
        // Operation and name go into the query string and the params become the form fields param0
        // and up. For example, op "search" with name "select_names" posts to
        // memberA01198?p0=A-user-search&p1=select_names.
        String json = okhttp.requestPostBySyn("memberA01198?p0=A-user-" + op + "&p1=" + name, params);
        // Logs the raw reply before conversion; it is null when the server cannot be reached.
        LogDetect.send(LogDetect.DataType.specialType, name + ":json:", json);
        return json;
    }

    private ArrayList<User_01198> users(String op, String name, String[] params) {
        // Every request whose reply is a list of member rows goes through here.
        return toList(post(op, name, params), User_01198.class);
    }

    // 昵称是否可用: 含"1" = 可用
    public String nickname_is_exit(String[] p) { return toText(post("search", "nickname_is_exit", p)); }
    // 随机昵称
    public ArrayList<User_01198> select_names(String[] p) { return users("search", "select_names", p); }
    // 个人详情
    public ArrayList<User_01198> search_basic_personal_details(String[] p) { return users("search", "search_basic_personal_details", p); }
    // 我的余额, 对方状态
    public ArrayList<User_01198> search_balance_status(String[] p) { return users("search", "search_balance_status", p); }
    // 微信登录
    public ArrayList<User_01198> weixinLogin(String[] p) { return users("add", "weixinLogin", p); }
    // QQ登录
    public ArrayList<User_01198> qqLogin(String[] p) { return users("add", "qqLogin", p); }
    // 聊天价格
    public ArrayList<User_01198> search_chat_price_details(String[] p) { return users("search", "search_chat_price_details", p); }
    // 是否关注: 含"1" = 已关注
    public String search_is_attention(String[] p) { return toText(post("search", "search_is_attention", p)); }
    // 关注
    public String add_attention(String[] p) { return toText(post("add", "add_attention", p)); }
    // 取消关注
    public String cancel_attention(String[] p) { return toText(post("mod", "cancel_attention", p)); }
    // 消息提醒状态
    public String get_message_info(String[] p) { return toText(post("search", "get_message_info", p)); }
    // 手机号查用户
    public ArrayList<User_01198> search_info_by_phone(String[] p) { return users("search", "search_info_by_phone", p); }
    // 注册: 含"1" = 成功
    public String user_register(String[] p) { return toText(post("add", "user_register", p)); }
    // 记录访客
    public String my_visitor(String[] p) { return toText(post("add", "my_visitor", p)); }
    // 通话每分钟扣费: "1" 够下一分钟, "2" 余额用完
    public String Deductions(String[] p) { return toText(post("mod", "Deductions", p)); }
    // 通话结束记录收支
    public String AddIncomePay(String[] p) { return toText(post("add", "AddIncomePay", p)); }
    // 通话状态: "4" 通话中, "1" 空闲
    public String updateConversationStatus(String[] p) { return toText(post("mod", "updateConversationStatus", p)); }
}
