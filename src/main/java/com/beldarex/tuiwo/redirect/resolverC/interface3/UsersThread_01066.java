/*
 * Serves the profile request only: the mode picks the UsersManageInOut_01066 call, which posts
 * message 2001.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.interface1.UsersManageInOut_01066;

/**
 * Runs one request of UsersManageInOut_01066, picked by the mode string:
 * the start's own profile request.
 * Unknown modes do nothing.
 */
public class UsersThread_01066 {
    private UsersManageInOut_01066 usersManageInOut = new UsersManageInOut_01066();
    private String state;
    private String[] params;
    private Handler handler;

    public UsersThread_01066(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /** Callers run runnable.get() on a new Thread. */
    public final ThreadLocal<Runnable> runnable = new ThreadLocal<Runnable>() {
        // Each thread that calls runnable.get() gets its own Runnable, yet all of them read the
        // same state, params and handler.
        @Override
        protected Runnable initialValue() {
            return new Runnable() {
                @Override
                public void run() {
                    LogDetect.send(LogDetect.DataType.specialType, "UsersThread_01066_state:", state);
                    // Only searchmyinfo is handled; any other non-null mode just logs and returns,
                    // and a null mode throws NullPointerException.
                    switch (state) {
                        case "searchmyinfo":
                            usersManageInOut.searchmyinfo(params, handler);
                            break;
                    }
                }
            };
        }
    };
}
