/*
 * Posts the customer-service requests. Contact and real-name state come back as Member_01215 lists
 * through toList, and feedback comes back as text through toText. Each request goes through post,
 * which adds op and name to the path and logs the raw reply.
 */
package com.beldarex.tuiwo.redirect.resolverC.core;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01215;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toList;
import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toText;

/**
 * Requests of UsersThread_01215:
 * customer service: contact, real-name state, feedback.
 * Text replies are "" when the server cannot be reached; lists are empty then.
 */
public class UsersManage_01215 {
    /**
     * Reused by all three requests of this instance.
     */
    OkHttp okhttp = new OkHttp();//网络交互对象

    /** op is search, add or mod; name is the request. */
    private String post(String op, String name, String[] params) {
        // op and name travel as mode0 and mode1; for example, add_yijianfankui is sent as
        // mode0=A-user-add&mode1=add_yijianfankui.
        String json = okhttp.requestPostBySyn("member01215?mode0=A-user-" + op + "&mode1=" + name, params);
        LogDetect.send(LogDetect.DataType.specialType, name + ":json:", json);
        return json;
    }

    // 客服微信与电话
    public ArrayList<Member_01215> se_kefuweixin(String[] p) { return toList(post("search", "se_kefuweixin", p), Member_01215.class); }
    // 意见反馈: {"success":"1"}
    public String add_yijianfankui(String[] p) { return toText(post("add", "add_yijianfankui", p)); }
    // 实名认证状态: stat "已通过"
    public ArrayList<Member_01215> se_namestate(String[] p) { return toList(post("search", "se_namestate", p), Member_01215.class); }
}
