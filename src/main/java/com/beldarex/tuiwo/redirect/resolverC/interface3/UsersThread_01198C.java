/*
 * Carries one request for UsersManageInOut_01198C. The constructor stores the mode, the parameters
 * and the handler, and the runnable, started on a worker thread, logs the mode and then calls
 * miss_call_num or miss_call_list with them.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.interface1.UsersManageInOut_01198C;

/**
 * Runs one request of UsersManageInOut_01198C, picked by the mode string:
 * the missed-call count of a goddess and the list of those calls.
 * Unknown modes do nothing.
 */
public class UsersThread_01198C {
    private UsersManageInOut_01198C usersManageInOut = new UsersManageInOut_01198C();
    private String state;
    private String[] params;
    private Handler handler;

    public UsersThread_01198C(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /**
     * This field initialiser runs before the constructor body. That is harmless because run()
     * reads state, params and handler only when it is called, and by then the constructor has
     * stored them.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogDetect.send(LogDetect.DataType.specialType, "UsersThread_01198C_state:", state);
            // A null state throws NullPointerException at this string switch.
            switch (state) {
                case "miss_call_num":
                    usersManageInOut.miss_call_num(params, handler);
                    break;
                case "miss_call_list":
                    usersManageInOut.miss_call_list(params, handler);
                    break;
            }
        }
    };
}
