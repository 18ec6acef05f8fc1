/*
 * Adds the two mA01201 requests to the inherited member requests through a second manager field.
 * Codes 201 and 2011 stay clear of the parent's codes, and both carry User_01198 lists.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface1;

import android.os.Handler;

import com.beldarex.tuiwo.redirect.resolverA.core.UsersManage_01201A;

import java.io.IOException;

/**
 * 用户管理对外操作接口 of UsersThread_01201A: the requests it shares with UsersThread_01198A
 * are inherited; myaidou and look_cost_search are its own.
 */
public class UsersManageInOut_01201A extends UsersManageInOut_01198A {
    /**
     * Kept apart from the inherited usersManage, which still serves the parent's methods.
     */
    UsersManage_01201A usersManage01201 = new UsersManage_01201A();

    public void myaidou(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(201, usersManage01201.myaidou(user)));
    }

    public void look_cost_search(String[] user, Handler handler) throws IOException {
        handler.sendMessage(handler.obtainMessage(2011, usersManage01201.look_cost_search(user)));
    }
}
