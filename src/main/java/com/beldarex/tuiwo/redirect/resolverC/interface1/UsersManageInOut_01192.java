/*
 * Runs one my-page request on the calling thread and sends the result to the handler, each under
 * its own code: 206 for the info list, 220 for the switch, 204 for income, 205 for balance, and
 * 212 to 214 for the three prices.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface1;

import android.os.Handler;

import com.beldarex.tuiwo.redirect.resolverC.core.UsersManage_01192;

/**
 * 用户管理对外操作接口 of UserThread_01192: runs one request of
 * UsersManage_01192 and posts its result
 * to the caller's handler under the code the screen reads.
 */
public class UsersManageInOut_01192 {
    UsersManage_01192 usersManage = new UsersManage_01192();

    public void search_info(String[] user, Handler handler) {
        // obj is a list of Member_aipeng_01192; the other methods send a String.
        handler.sendMessage(handler.obtainMessage(206, usersManage.search_info(user)));
    }

    public void mod_is_type(String[] user, Handler handler) {
        handler.sendMessage(handler.obtainMessage(220, usersManage.mod_is_type(user)));
    }

    public void search_income_today(String[] user, Handler handler) {
        handler.sendMessage(handler.obtainMessage(204, usersManage.search_income_today(user)));
    }

    public void sum_balance(String[] user, Handler handler) {
        handler.sendMessage(handler.obtainMessage(205, usersManage.sum_balance(user)));
    }

    public void update_Vprice(String[] user, Handler handler) {
        // The three price updates use 212, 213 and 214 so that one handler can tell their String
        // replies apart.
        handler.sendMessage(handler.obtainMessage(212, usersManage.update_Vprice(user)));
    }

    public void update_Iprice(String[] user, Handler handler) {
        handler.sendMessage(handler.obtainMessage(213, usersManage.update_Iprice(user)));
    }

    public void update_Mprice(String[] user, Handler handler) {
        handler.sendMessage(handler.obtainMessage(214, usersManage.update_Mprice(user)));
    }
}
