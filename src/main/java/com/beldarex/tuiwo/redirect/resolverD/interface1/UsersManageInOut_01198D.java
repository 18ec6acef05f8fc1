/*
 * Runs one UsersManage_01198D call on the calling thread and hands its result to the caller's
 * Handler as msg.obj. It uses what 100 for promotion data, 110 for reward details and 300 for the
 * Alipay order, so one handleMessage can tell the replies apart.
 */
package com.beldarex.tuiwo.redirect.resolverD.interface1;

import android.os.Handler;

import com.beldarex.tuiwo.redirect.resolverD.core.UsersManage_01198D;

/**
 * 用户管理对外操作接口 of UsersThread_01198D and PayThreadA: runs one request of
 * UsersManage_01198D and posts its result to the caller's handler under the code the screen reads.
 */
public class UsersManageInOut_01198D {
    UsersManage_01198D usersManage = new UsersManage_01198D();

    public void search_popularize(String[] user, Handler handler) {
        handler.sendMessage(handler.obtainMessage(100, usersManage.search_popularize(user)));
    }

    public void search_reward_details(String[] user, Handler handler) {
        handler.sendMessage(handler.obtainMessage(110, usersManage.search_reward_details(user)));
    }

    public void zfbpay(String[] user, Handler handler) {
        handler.sendMessage(handler.obtainMessage(300, usersManage.zfbpay(user)));
    }
}
