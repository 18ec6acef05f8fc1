package com.beldarex.tuiwo.redirect.resolverC.core;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toText;

/**
 * Requests of UsersThread_01198C:
 * the missed-call count of a goddess.
 * Text replies are "" when the server cannot be reached; lists are empty then.
 */
public class UsersManage_01198C {
    OkHttp okhttp = new OkHttp();//网络交互对象

    /** op is search, add or mod; name is the request. */
    private String post(String op, String name, String[] params) {
        String json = okhttp.requestPostBySyn("memberC01198?p0=A-user-" + op + "&p1=" + name, params);
        LogDetect.send(LogDetect.DataType.specialType, name + ":json:", json);
        return json;
    }

    // 未接来电数量: {"success":"n"}
    public String miss_call_num(String[] p) { return toText(post("search", "miss_call_num", p)); }
}
