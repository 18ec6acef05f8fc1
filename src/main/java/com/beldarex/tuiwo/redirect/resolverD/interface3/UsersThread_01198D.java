/*
 * Wraps one promotion request in a Runnable meant for a background thread. The constructor fixes
 * the mode, the parameters and the handler. When run, it logs the mode and dispatches
 * search_popularize or search_reward_details to UsersManageInOut_01198D. The result then reaches
 * the handler under what 100 or 110 respectively.
 */
package com.beldarex.tuiwo.redirect.resolverD.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverD.interface1.UsersManageInOut_01198D;

/**
 * Runs one request of UsersManageInOut_01198D, picked by the mode string:
 * my promotion: invited users and their rewards.
 * Unknown modes do nothing.
 */
public class UsersThread_01198D {
    private UsersManageInOut_01198D usersManageInOut = new UsersManageInOut_01198D();
    private String state;
    private String[] params;
    private Handler handler;

    public UsersThread_01198D(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogDetect.send(LogDetect.DataType.specialType, "UsersThread_01198D_state:", state);
            // The mode is matched with String equals, exact case included.
            switch (state) {
                case "search_popularize":
                    usersManageInOut.search_popularize(params, handler);
                    break;
                case "search_reward_details":
                    usersManageInOut.search_reward_details(params, handler);
                    break;
            }
        }
    };
}
