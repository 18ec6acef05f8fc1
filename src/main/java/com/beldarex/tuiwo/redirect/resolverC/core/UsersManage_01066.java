/*
 * Posts the searchmyinfo request and returns its reply converted by toText, after logging the raw
 * JSON.
 */
package com.beldarex.tuiwo.redirect.resolverC.core;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toText;

/**
 * Requests of UsersThread_01066:
 * the start's own profile request.
 * Text replies are "" when the server cannot be reached; lists are empty then.
 */
public class UsersManage_01066 {
    /**
     * One OkHttp client per manager instance, used by every request it makes.
     */
    OkHttp okhttp = new OkHttp();//网络交互对象

    /** op is search, add or mod; name is the request. */
    private String post(String op, String name, String[] params) {
        // The path is member01066 with mode A-user-<op> and model <name>, for example
        // mode=A-user-search&model=searchmyinfo.
        String json = okhttp.requestPostBySyn("member01066?mode=A-user-" + op + "&model=" + name, params);
        LogDetect.send(LogDetect.DataType.specialType, name + ":json:", json);
        return json;
    }

    // 我的资料 (JSON 数组) 并记录位置; "" = 网络失败
    public String searchmyinfo(String[] p) { return toText(post("search", "searchmyinfo", p)); }
}
