/*
 * Follows the same pattern as the member requests, but for a second servlet whose query keys are
 * mode and mode0. It posts, logs the raw reply and converts it into User_01198 rows, blocking on
 * the network.
 */
package com.beldarex.tuiwo.redirect.resolverA.core;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverA.getset.User_01198;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toList;

/**
 * Requests of servlet mA01201: my balance, and buying a member's contact details.
 */
public class UsersManage_01201A {
    OkHttp okhttp = new OkHttp();//网络交互对象

    private ArrayList<User_01198> users(String op, String name, String[] params) {
        // For example, myaidou posts to mA01201?mode=A-user-search&mode0=myaidou with its params
        // as param0 and up.
        String json = okhttp.requestPostBySyn("mA01201?mode=A-user-" + op + "&mode0=" + name, params);
        LogDetect.send(LogDetect.DataType.specialType, name + ":json:", json);
        return toList(json, User_01198.class);
    }

    // 我的余额: [0].balance
    public ArrayList<User_01198> myaidou(String[] p) { return users("search", "myaidou", p); }
    // 查看手机/微信/qq (扣费): [0].balance "0" = 未成功
    public ArrayList<User_01198> look_cost_search(String[] p) { return users("mod", "look_cost_search", p); }
}
