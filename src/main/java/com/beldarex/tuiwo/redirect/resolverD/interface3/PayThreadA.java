/*
 * Wraps one payment request in a Runnable. The constructor stores the mode, the parameters and the
 * handler, and the caller starts runnable on a thread of its own. When run, it logs the mode and,
 * for "zfbpay", sends the Alipay order request, whose reply reaches the handler. Any other mode is
 * only logged.
 */
package com.beldarex.tuiwo.redirect.resolverD.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverD.interface1.UsersManageInOut_01198D;

/**
 * Asks the server for a payment order: mode "zfbpay" posts what 300 with the JSON
 * {"orderInfo": ...} that the Alipay SDK takes, or "" when the server cannot be reached.
 */
public class PayThreadA {
    private UsersManageInOut_01198D usersManageInOut = new UsersManageInOut_01198D();
    private String state;
    private String[] params;
    private Handler handler;

    public PayThreadA(String state, String[] params, Handler handler) {
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogDetect.send(LogDetect.DataType.specialType, "PayThreadA_state:", state);
            // The mode is matched with String equals, exact case included.
            switch (state) {
                case "zfbpay":
                    usersManageInOut.zfbpay(params, handler);
                    break;
            }
        }
    };
}
