/*
 * Carries one request for UsersManageInOut_01182C. The constructor stores the mode, the parameters
 * and the handler. The runnable, run on a worker thread, logs the mode and calls search_user,
 * myaidou or vipstatus, passing that same params array and handler on.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.interface1.UsersManageInOut_01182C;

/**
 * Runs one request of UsersManageInOut_01182C, picked by the mode string:
 * member search, my coins (爱豆) and the VIP centre.
 * Unknown modes do nothing.
 */
public class UsersThread_01182 {
    /**
     * Each instance creates its own manager, so requests share no manager state.
     */
    private UsersManageInOut_01182C usersManageInOut = new UsersManageInOut_01182C();
    private String state;
    private String[] params;
    private Handler handler;

    public UsersThread_01182(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /** Callers run runnable.get() on a new Thread. */
    public final ThreadLocal<Runnable> runnable = new ThreadLocal<Runnable>() {
        @Override
        protected Runnable initialValue() {
            // Every thread that calls runnable.get() gets its own Runnable from initialValue().
            // All of them read the same state, params and handler fields, so they all dispatch the
            // same request.
            return new Runnable() {
                @Override
                public void run() {
                    LogDetect.send(LogDetect.DataType.specialType, "UsersThread_01182_state:", state);
                    // This is a string switch, so a null state throws NullPointerException here,
                    // after the log line has been sent.
                    switch (state) {
                        case "search_user":
                            usersManageInOut.search_user(params, handler);
                            break;
                        case "myaidou":
                            usersManageInOut.myaidou(params, handler);
                            break;
                        case "vipstatus":
                            usersManageInOut.vipstatus(params, handler);
                            break;
                    }
                }
            };
        }
    };
}
