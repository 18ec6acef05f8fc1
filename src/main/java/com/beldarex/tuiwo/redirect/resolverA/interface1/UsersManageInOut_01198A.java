/*
 * The same kind of bridge, over UsersManage_01198A: each method blocks on one request and sends a
 * Message with a fixed what code to the handler. Text replies arrive as the String from toText, ""
 * when the server cannot be reached. List replies arrive as ArrayList<User_01198>, empty in that
 * case. UsersManageInOut_01201A extends this class, so its codes must not clash with the ones
 * here.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface1;

import android.os.Handler;

import com.beldarex.tuiwo.redirect.resolverA.core.UsersManage_01198A;

import java.io.IOException;

/**
 * 用户管理对外操作接口: runs one request of UsersManage_01198A and posts the result to the
 * caller's handler under the code its screen reads (a list of User_01198 or the reply text).
 */
public class UsersManageInOut_01198A {
    /**
     * Package-private, so the subclass can see it; UsersManageInOut_01201A keeps its own second
     * manager next to it.
     */
    UsersManage_01198A usersManage = null;

    public UsersManageInOut_01198A() {
        usersManage = new UsersManage_01198A();
    }

    public void search_basic_personal_details(String[] user, Handler handler) throws IOException {
        // The codes mostly step by 10 from 100. A handler must read obj as a list for 100, 110,
        // 143, 160, 206 and 220, and as a String for all the rest.
        handler.sendMessage(handler.obtainMessage(100, usersManage.search_basic_personal_details(user)));
    }

    public void search_chat_price_details(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(110, usersManage.search_chat_price_details(user)));
    }

    public void search_is_attention(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(120, usersManage.search_is_attention(user)));
    }

    public void add_attention(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(130, usersManage.add_attention(user)));
    }

    public void cancel_attention(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(140, usersManage.cancel_attention(user)));
    }

    public void search_balance_status(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(143, usersManage.search_balance_status(user)));
    }

    public void updateConversationStatus(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(150, usersManage.updateConversationStatus(user)));
    }

    public void search_info_by_phone(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(160, usersManage.search_info_by_phone(user)));
    }

    public void user_register(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(170, usersManage.user_register(user)));
    }

    public void my_visitor(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(180, usersManage.my_visitor(user)));
    }

    public void Deductions(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(190, usersManage.Deductions(user)));
    }

    public void AddIncomePay(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(200, usersManage.AddIncomePay(user)));
    }

    public void get_message_info(String[] user, Handler handler) throws IOException {
        // Code 204 breaks the step of 10, and UsersManageInOut_01196 uses it for sub_msg. Both
        // replies are Strings, so the two classes must not share a handler.
        handler.sendMessage(handler.obtainMessage(204, usersManage.get_message_info(user)));
    }

    public void weixinLogin(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(206, usersManage.weixinLogin(user)));
    }

    public void qqLogin(String[] user, Handler handler) throws IOException {
        // Shares code 206 with weixinLogin. Both logins reply with User_01198 rows, so one handler
        // case serves either one.
        handler.sendMessage(handler.obtainMessage(206, usersManage.qqLogin(user)));
    }

    public void select_names(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(220, usersManage.select_names(user)));
    }

    public void nickname_is_exit(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(230, usersManage.nickname_is_exit(user)));
    }
}
