/*
 * Carries one request for UsersManageInOut_01215. The constructor stores the mode, the parameters
 * and the handler, and the runnable, started on a worker thread, logs the mode and then calls
 * se_kefuweixin, add_yijianfankui or se_namestate with that params array and handler.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverC.interface1.UsersManageInOut_01215;

/**
 * Runs one request of UsersManageInOut_01215, picked by the mode string:
 * customer service: contact, real-name state, feedback.
 * Unknown modes do nothing.
 */
public class UsersThread_01215 {
    private UsersManageInOut_01215 usersManageInOut = new UsersManageInOut_01215();
    private String state;
    private String[] params;
    private Handler handler;

    public UsersThread_01215(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /**
     * The Runnable is built with the object but reads the fields only inside run(), so it sees the
     * values the constructor stored.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogDetect.send(LogDetect.DataType.specialType, "UsersThread_01215_state:", state);
            // A null state throws NullPointerException at this string switch.
            switch (state) {
                case "se_kefuweixin":
                    usersManageInOut.se_kefuweixin(params, handler);
                    break;
                case "add_yijianfankui":
                    usersManageInOut.add_yijianfankui(params, handler);
                    break;
                case "se_namestate":
                    usersManageInOut.se_namestate(params, handler);
                    break;
            }
        }
    };
}
