/*
 * Posts the member search, coin and VIP requests and turns each JSON reply into a list of
 * Member_01182 through toList, logging the raw reply first.
 */
package com.beldarex.tuiwo.redirect.resolverC.core;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01182;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toList;

/**
 * Requests of UsersThread_01182:
 * member search, my coins (爱豆) and the VIP centre.
 * Text replies are "" when the server cannot be reached; lists are empty then.
 */
public class UsersManage_01182C {
    OkHttp okhttp = new OkHttp();//网络交互对象

    /** op is search, add or mod; name is the request. */
    private String post(String op, String name, String[] params) {
        // This endpoint takes the op and name as mode0 and mode1, for example
        // memberC01182?mode0=A-user-search&mode1=myaidou.
        String json = okhttp.requestPostBySyn("memberC01182?mode0=A-user-" + op + "&mode1=" + name, params);
        // Logged before parsing, so the raw reply is still visible when toList yields an empty
        // list.
        LogDetect.send(LogDetect.DataType.specialType, name + ":json:", json);
        return json;
    }

    // 搜索用户: {关键字}
    public ArrayList<Member_01182> search_user(String[] p) { return toList(post("search", "search_user", p), Member_01182.class); }
    // 我的爱豆: {我, 性别} → balance, income, pay, cash
    public ArrayList<Member_01182> myaidou(String[] p) { return toList(post("search", "myaidou", p), Member_01182.class); }
    // VIP 状态与套餐
    public ArrayList<Member_01182> vipstatus(String[] p) { return toList(post("search", "vipstatus", p), Member_01182.class); }
}
