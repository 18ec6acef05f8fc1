/*
 * Holds a mode string, parameters and a handler; its runnable field passes them to the matching
 * UsersManageInOut_01192 method, which runs the request and posts the result. The Runnable does
 * the request on whatever thread runs it, so callers start it on a thread of their own.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.interface1.UsersManageInOut_01192;

/**
 * Runs one request of UsersManageInOut_01192, picked by the mode string:
 * 我的页面: my profile and money, the call and message switches, my prices.
 * Unknown modes do nothing.
 */
public class UserThread_01192 {
    private UsersManageInOut_01192 usersManageInOut = new UsersManageInOut_01192();
    private String state;
    private String[] params;
    private Handler handler;

    public UserThread_01192(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /**
     * A plain field, so every thread started with it shares this one Runnable and the state,
     * params and handler it reads.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The mode is logged before dispatch, so an unknown mode still leaves a log line.
            LogDetect.send(LogDetect.DataType.specialType, "UserThread_01192_state:", state);
            // state must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (state) {
                case "search_info":
                    usersManageInOut.search_info(params, handler);
                    break;
                case "mod_is_type":
                    usersManageInOut.mod_is_type(params, handler);
                    break;
                case "search_income_today":
                    usersManageInOut.search_income_today(params, handler);
                    break;
                case "sum_balance":
                    usersManageInOut.sum_balance(params, handler);
                    break;
                case "update_Vprice":
                    usersManageInOut.update_Vprice(params, handler);
                    break;
                case "update_Iprice":
                    usersManageInOut.update_Iprice(params, handler);
                    break;
                case "update_Mprice":
                    usersManageInOut.update_Mprice(params, handler);
                    break;
            }
        }
    };
}
