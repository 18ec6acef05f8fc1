/*
 * Posts the missed-call requests. The count comes back as text through toText and the list as
 * Member_01201 rows through toList. The list request is sent with op mod, not search.
 */
package com.beldarex.tuiwo.redirect.resolverC.core;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_01201;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toList;
import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toText;

/**
 * Requests of UsersThread_01198C:
 * the missed-call count of a goddess and the list of those calls.
 * Text replies are "" when the server cannot be reached; lists are empty then.
 */
public class UsersManage_01198C {
    /**
     * One client per instance, reused by both requests.
     */
    OkHttp okhttp = new OkHttp();//网络交互对象

    /** op is search, add or mod; name is the request. */
    private String post(String op, String name, String[] params) {
        // This endpoint takes op and name as p0 and p1, for example
        // memberC01198?p0=A-user-search&p1=miss_call_num.
        String json = okhttp.requestPostBySyn("memberC01198?p0=A-user-" + op + "&p1=" + name, params);
        LogDetect.send(LogDetect.DataType.specialType, name + ":json:", json);
        return json;
    }

    // 未接来电数量: {"success":"n"}
    public String miss_call_num(String[] p) { return toText(post("search", "miss_call_num", p)); }
    // 未接来电列表 {我}, 看过即不再计数: [{nickname, type, time}]
    public ArrayList<Member_01201> miss_call_list(String[] p) { return toList(post("mod", "miss_call_list", p), Member_01201.class); }
}
