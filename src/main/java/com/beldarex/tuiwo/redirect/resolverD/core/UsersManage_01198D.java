/*
 * Turns each screen request into one POST through a shared OkHttp and converts the JSON reply. The
 * two promotion searches go through post and become lists of User_01198 via toList. The Alipay
 * order goes to a separate pay endpoint and comes back as text via toText. Every reply is logged
 * under its request name before conversion. The callers are the runnables of UsersThread_01198D
 * and PayThreadA, through UsersManageInOut_01198D.
 */
package com.beldarex.tuiwo.redirect.resolverD.core;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverD.getset.User_01198;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toList;
import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toText;

/**
 * Requests of UsersThread_01198D (my promotion: invited users and their rewards) and of
 * PayThreadA (an Alipay order for a VIP plan).
 * Text replies are "" when the server cannot be reached; lists are empty then.
 */
public class UsersManage_01198D {
    /**
     * One client, reused by every request this instance sends.
     */
    OkHttp okhttp = new OkHttp();//网络交互对象

    /** op is search, add or mod; name is the request. */
    private String post(String op, String name, String[] params) {
        // op and name become the p0 and p1 query values. For example, op "search" with name
        // "search_popularize" gives memberD01198?p0=A-user-search&p1=search_popularize.
        String json = okhttp.requestPostBySyn("memberD01198?p0=A-user-" + op + "&p1=" + name, params);
        LogDetect.send(LogDetect.DataType.specialType, name + ":json:", json);
        return json;
    }

    // 推广数据: {我, yyyy-MM-dd}
    public ArrayList<User_01198> search_popularize(String[] p) { return toList(post("search", "search_popularize", p), User_01198.class); }
    // 奖励明细
    public ArrayList<User_01198> search_reward_details(String[] p) { return toList(post("search", "search_reward_details", p), User_01198.class); }
    // 支付宝下单: {我, 套餐 "1" 年 / "2" 季 / "3" 月, 价格, "支付宝", 数量} → {"orderInfo":"..."}
    public String zfbpay(String[] p) {
        // Bypasses post because the pay endpoint takes mode and mode2 keys instead of p0 and p1,
        // so it logs the reply itself.
        String json = okhttp.requestPostBySyn("pay?mode=A-user-add&mode2=zfbpay", p);
        LogDetect.send(LogDetect.DataType.specialType, "zfbpay:json:", json);
        return toText(json);
    }
}
