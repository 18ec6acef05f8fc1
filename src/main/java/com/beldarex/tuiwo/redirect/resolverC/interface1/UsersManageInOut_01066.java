/*
 * Runs the profile request on the calling thread and sends its text reply to the handler as
 * message 2001.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface1;

import android.os.Handler;

import com.beldarex.tuiwo.redirect.resolverC.core.UsersManage_01066;

/**
 * 用户管理对外操作接口 of UsersThread_01066: runs one request of
 * UsersManage_01066 and posts its result
 * to the caller's handler under the code the screen reads.
 */
public class UsersManageInOut_01066 {
    UsersManage_01066 usersManage = new UsersManage_01066();

    public void searchmyinfo(String[] user, Handler handler) {
        // The request finishes before the message is sent, so the handler sees only the final
        // result.
        handler.sendMessage(handler.obtainMessage(2001, usersManage.searchmyinfo(user)));
    }
}
