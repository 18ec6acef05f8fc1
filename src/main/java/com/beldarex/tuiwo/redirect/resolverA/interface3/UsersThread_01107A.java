/*
 * Wraps one user-management request in a Runnable whose state string picks the
 * UsersManageInOut_01107A method to call with the stored params and handler. Only "check_update"
 * is handled, and any other state makes run do nothing.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.redirect.resolverA.interface1.UsersManageInOut_01107A;

public class UsersThread_01107A {
    private UsersManageInOut_01107A usersManageInOut =new UsersManageInOut_01107A();
    private String state;
    private String[] params;
    private Handler handler;

    public UsersThread_01107A(String state,String[] params,Handler handler){
        this.state=state;
        this.params=params;
        this.handler=handler;
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {

            switch (state){
                case "check_update":
                    usersManageInOut.check_update(params,handler);
                    break;
            }

        }
    };

}
