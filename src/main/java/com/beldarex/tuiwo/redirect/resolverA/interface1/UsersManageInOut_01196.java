/*
 * Bridges the blocking requests of UsersManage_01196 to the UI. Each method runs one request on
 * the calling thread, wraps the result in a Message whose what tells the screen which reply it is,
 * and sends it to the given handler. List results are passed on as they come, and text results go
 * through toText first. Callers must be on a worker thread; the handler decides which thread the
 * screen reads the reply on.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface1;

import android.os.Handler;

import com.beldarex.tuiwo.redirect.resolverA.core.UsersManage_01196;

import java.io.IOException;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toText;

/**
 * 用户管理对外操作接口: runs one request of UsersManage_01196 and posts the result to the
 * caller's handler under the code its screen reads. Lists are never null; a missing text reply
 * is posted as "".
 */
public class UsersManageInOut_01196 {
    /**
     * Created once per interface object and reused by every request.
     */
    UsersManage_01196 usersManage = null;

    public UsersManageInOut_01196() {
        usersManage = new UsersManage_01196();
    }

    // 我的关注
    public void search_my_guanzhu(String[] user, Handler handler) throws IOException {
        // The codes here are 1 to 12 and 201 to 210. A handler switches on what, so a new request
        // needs a code that its handler does not already use.
        handler.sendMessage(handler.obtainMessage(1, usersManage.search_my_guanzhu(user)));
    }

    // 全部足迹
    public void findall_visitor(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(2, usersManage.findall_visitor(user)));
    }

    // 粉丝
    public void findall_beiguanzhu(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(3, usersManage.findall_beiguanzhu(user)));
    }

    // 共同关注
    public void search_togetherlike(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(4, usersManage.search_togetherlike(user)));
    }

    // 爱聊搜会员
    public void seek_chat(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(5, usersManage.seek_chat(user)));
    }

    // 抢单
    public void rob_chat(String[] user, Handler handler) throws IOException {
        // Codes 6 to 9, 11, 203 and 204 carry a String and all the others a list, so the handler
        // must cast obj according to the code.
        handler.sendMessage(handler.obtainMessage(6, toText(usersManage.rob_chat(user))));
    }

    // 是否在1对1中
    public void isone_on_one(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(7, toText(usersManage.isone_on_one(user))));
    }

    // 索要礼物
    public void ask_gift(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(8, toText(usersManage.ask_gift(user))));
    }

    // 赠送礼物: {"success":"0"} 余额不足, "1" 成功, "2" 错误
    public void give_gift(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(9, toText(usersManage.give_gift(user))));
    }

    // 礼物记录
    public void gift_record(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(10, usersManage.gift_record(user)));
    }

    // 索要赠送统计: {"count":n}
    public void gift_count(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(11, toText(usersManage.gift_count(user))));
    }

    // 我的礼物列表
    public void reward_gift(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(12, usersManage.reward_gift(user)));
    }

    // 用户信息
    public void user_info(String[] user, Handler handler) throws IOException {
        // Code 201 is also what myaidou sends in UsersManageInOut_01201A, so a handler serving
        // both would have to tell them apart by the type of obj.
        handler.sendMessage(handler.obtainMessage(201, usersManage.user_info(user)));
    }

    // 修改头像: "1" 成功
    public void mod_headphoto(String[] user, Handler handler) throws IOException {
        // The codes skip 202; no method here sends it.
        handler.sendMessage(handler.obtainMessage(203, toText(usersManage.mod_headphoto(user))));
    }

    // 实名认证提交: "1" 成功
    public void sub_msg(String[] user, Handler handler) throws IOException {
        // Code 204 is also what get_message_info sends in UsersManageInOut_01198A, and both
        // replies are Strings, so the two must not share a handler.
        handler.sendMessage(handler.obtainMessage(204, toText(usersManage.sub_msg(user))));
    }

    // 最近来访
    public void search_visitor(String[] user, Handler handler) throws IOException {
        // Recent visitors (207) and all visitors (2) are separate requests with separate codes.
        handler.sendMessage(handler.obtainMessage(207, usersManage.search_visitor(user)));
    }

    // 谁喜欢我
    public void search_likeme(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(208, usersManage.search_likeme(user)));
    }

    // 我喜欢谁
    public void search_likew(String[] user, Handler handler) throws IOException {
        // The method names and request names differ here: search_likew calls whoilike, and
        // search_other calls likeeachother.
        handler.sendMessage(handler.obtainMessage(209, usersManage.whoilike(user)));
    }

    // 一起喜欢
    public void search_other(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(210, usersManage.likeeachother(user)));
    }
}
