/*
 * Sends memberB01198 requests the same way as the other request wrappers. post builds the URL,
 * sends the params, logs the reply and returns it. rows turns search replies into User_01198B
 * lists, and the call-room methods return the reply text through toText. Each call waits until the
 * server answers.
 */
package com.beldarex.tuiwo.redirect.resolverB.core;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverB.getset.User_01198B;

import java.util.ArrayList;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toList;
import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toText;

/**
 * Requests of servlet memberB01198: wallet lists, and the call rooms of a one-to-one call.
 */
public class UsersManage_01198B {
    /**
     * Shared by every request this instance sends.
     */
    OkHttp okhttp = new OkHttp();//网络交互对象

    /** op is search, add or mod; name is the request. */
    private String post(String op, String name, String[] params) {
        // This servlet takes the keys p0 and p1: removep2pvideo posts to
        // memberB01198?p0=A-user-mod&p1=removep2pvideo.
        String json = okhttp.requestPostBySyn("memberB01198?p0=A-user-" + op + "&p1=" + name, params);
        LogDetect.send(LogDetect.DataType.specialType, name + ":json:", json);
        return json;
    }

    /**
     * Every wallet list is a search, and the four list methods differ only in the request name.
     */
    private ArrayList<User_01198B> rows(String name, String[] params) {
        return toList(post("search", name, params), User_01198B.class);
    }

    // 钱包基本资料
    public ArrayList<User_01198B> search_basic_personal_details(String[] p) { return rows("search_basic_personal_details", p); }
    // 可提现
    public ArrayList<User_01198B> cashdraw_dou(String[] p) { return rows("cashdraw_dou", p); }
    // 充值套餐
    public ArrayList<User_01198B> search_love_bean_details(String[] p) { return rows("search_love_bean_details", p); }
    // 充值记录
    public ArrayList<User_01198B> search_recharge_record(String[] p) { return rows("search_recharge_record", p); }
    // 发起视频: {"", 我, 我的昵称, 我的头像, 对方, 房间号, 价格, 类型}
    public String pushp2pvideo(String[] p) { return toText(post("add", "pushp2pvideo", p)); }
    // 房间不再响铃: {"", 房间号}
    public String removep2pvideo(String[] p) { return toText(post("mod", "removep2pvideo", p)); }
    // 通话指令: {"", 我, 昵称, 头像, 对方, 房间号, 指令, 类型}
    public String pushcmdmsg(String[] p) { return toText(post("add", "pushcmdmsg", p)); }
    // 房间信息: {"", 房间号}
    public String checkroominfo(String[] p) { return toText(post("search", "checkroominfo", p)); }
}
