/*
 * Posts the requests of the my-page screen. search_info comes back as a list of
 * Member_aipeng_01192 through toList, while the switch, income, balance and price requests return
 * their reply as text through toText. Every request goes through post, which builds the path and
 * logs the raw JSON.
 */
package com.beldarex.tuiwo.redirect.resolverC.core;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.getset.Member_aipeng_01192;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toList;
import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toText;

/**
 * Requests of UserThread_01192:
 * 我的页面: my profile and money, the call and message switches, my prices.
 * Text replies are "" when the server cannot be reached; lists are empty then.
 */
public class UsersManage_01192 {
    /**
     * Shared by all seven requests of this instance.
     */
    OkHttp okhttp = new OkHttp();//网络交互对象

    /** op is search, add or mod; name is the request. */
    private String post(String op, String name, String[] params) {
        // op becomes mode=A-user-<op> and name becomes model=<name>; for example, update_Vprice is
        // sent as mode=A-user-mod&model=update_Vprice.
        String json = okhttp.requestPostBySyn("member01192?mode=A-user-" + op + "&model=" + name, params);
        // The reply is logged under the request name before conversion.
        LogDetect.send(LogDetect.DataType.specialType, name + ":json:", json);
        return json;
    }

    // 我的页面数据
    public ArrayList<Member_aipeng_01192> search_info(String[] p) { return toList(post("search", "search_info", p), Member_aipeng_01192.class); }
    // 语音/视频/消息 开关: {我, 字段, "0" 开 / "1" 关}; "0" = 失败
    public String mod_is_type(String[] p) { return toText(post("mod", "mod_is_type", p)); }
    // 今日收益
    public String search_income_today(String[] p) { return toText(post("search", "search_income_today", p)); }
    // 余额
    public String sum_balance(String[] p) { return toText(post("search", "sum_balance", p)); }
    // 视频价格: {"success":"1"}
    public String update_Vprice(String[] p) { return toText(post("mod", "update_Vprice", p)); }
    // 语音价格
    public String update_Iprice(String[] p) { return toText(post("mod", "update_Iprice", p)); }
    // 消息价格
    public String update_Mprice(String[] p) { return toText(post("mod", "update_Mprice", p)); }
}
