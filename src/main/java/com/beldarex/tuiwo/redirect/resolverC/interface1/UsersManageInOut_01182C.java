/*
 * Runs each request on the calling thread and sends its list to the handler: search as 300, coins
 * as 205 and VIP as 206.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface1;

import android.os.Handler;

import com.beldarex.tuiwo.redirect.resolverC.core.UsersManage_01182C;

/**
 * 用户管理对外操作接口 of UsersThread_01182: runs one request of
 * UsersManage_01182C and posts its result
 * to the caller's handler under the code the screen reads.
 */
public class UsersManageInOut_01182C {
    UsersManage_01182C usersManage = new UsersManage_01182C();

    public void search_user(String[] user, Handler handler) {
        // obj is the ArrayList of Member_01182, which is empty when the server could not be
        // reached.
        handler.sendMessage(handler.obtainMessage(300, usersManage.search_user(user)));
    }

    public void myaidou(String[] user, Handler handler) {
        handler.sendMessage(handler.obtainMessage(205, usersManage.myaidou(user)));
    }

    public void vipstatus(String[] user, Handler handler) {
        // 206 is a code of this class only; other InOut classes reuse the same numbers.
        handler.sendMessage(handler.obtainMessage(206, usersManage.vipstatus(user)));
    }
}
