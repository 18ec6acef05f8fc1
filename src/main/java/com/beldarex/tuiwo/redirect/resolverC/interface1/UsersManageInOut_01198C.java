/*
 * Runs the missed-call requests on the calling thread and sends the count text as 110 and the call
 * list as 120.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface1;

import android.os.Handler;

import com.beldarex.tuiwo.redirect.resolverC.core.UsersManage_01198C;

/**
 * 用户管理对外操作接口 of UsersThread_01198C: runs one request of
 * UsersManage_01198C and posts its result
 * to the caller's handler under the code the screen reads.
 */
public class UsersManageInOut_01198C {
    UsersManage_01198C usersManage = new UsersManage_01198C();

    public void miss_call_num(String[] user, Handler handler) {
        handler.sendMessage(handler.obtainMessage(110, usersManage.miss_call_num(user)));
    }

    public void miss_call_list(String[] user, Handler handler) {
        // The list arrives as an ArrayList of Member_01201, empty when the server is unreachable.
        handler.sendMessage(handler.obtainMessage(120, usersManage.miss_call_list(user)));
    }
}
