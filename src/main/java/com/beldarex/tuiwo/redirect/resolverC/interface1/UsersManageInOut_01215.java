/*
 * Runs the customer-service requests on the calling thread: the contact list goes out as 205, the
 * feedback text as 206 and the real-name list as 207.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface1;

import android.os.Handler;

import com.beldarex.tuiwo.redirect.resolverC.core.UsersManage_01215;

/**
 * 用户管理对外操作接口 of UsersThread_01215: runs one request of
 * UsersManage_01215 and posts its result
 * to the caller's handler under the code the screen reads.
 */
public class UsersManageInOut_01215 {
    UsersManage_01215 usersManage = new UsersManage_01215();

    public void se_kefuweixin(String[] user, Handler handler) {
        handler.sendMessage(handler.obtainMessage(205, usersManage.se_kefuweixin(user)));
    }

    public void add_yijianfankui(String[] user, Handler handler) {
        // Only this method sends a String; 205 and 207 carry lists of Member_01215.
        handler.sendMessage(handler.obtainMessage(206, usersManage.add_yijianfankui(user)));
    }

    public void se_namestate(String[] user, Handler handler) {
        handler.sendMessage(handler.obtainMessage(207, usersManage.se_namestate(user)));
    }
}
