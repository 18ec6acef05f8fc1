/*
 * Turns a request name plus its arguments and Handler into a Runnable that calls the matching
 * UsersManageInOut_01201A method. Many names are shared with UsersThread_01198A, but this class
 * adds "look_cost_search" and "myaidou". It does not handle nickname_is_exit, select_names,
 * search_balance_status, weixinLogin or qqLogin, so those states do nothing here. The caller runs
 * the public runnable field on a worker thread and waits for whatever the manager sends to the
 * handler.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverA.interface1.UsersManageInOut_01201A;

import java.io.IOException;

public class UsersThread_01201A {
    /**
     * One manager per instance, built at construction and used only inside run.
     */
    private UsersManageInOut_01201A usersManageInOut =new UsersManageInOut_01201A();
    private String state;
    private String[] params;
    private Handler handler;



    /**
     * Stores the request without starting it; work begins only when runnable is executed.
     */
    public UsersThread_01201A(String state,String[] params,Handler handler){
        this.state=state;
        this.params=params;
        this.handler=handler;
    }

    /**
     * The Runnable reads the fields at run time, so they hold the constructor's values.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {

            LogDetect.send(LogDetect.DataType.specialType,"UsersThread_01198_state:",state);

            // String switch: a null state throws NullPointerException, and a name outside the
            // listed cases is silently ignored.
            switch (state){
                case "search_basic_personal_details":
                    try {
                        // params and handler are passed through unchanged, so the argument order
                        // is set by search_basic_personal_details itself.
                        usersManageInOut.search_basic_personal_details(params,handler);
                    } catch (IOException e) {
                        // The exception stops at this print; run returns normally and sends no
                        // message of its own.
                        e.printStackTrace();
                    }
                    break;
                case "search_chat_price_details":
                    try {
                        usersManageInOut.search_chat_price_details(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "search_is_attention":
                    try {
                        usersManageInOut.search_is_attention(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "add_attention":
                    try {
                        usersManageInOut.add_attention(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "cancel_attention":
                    try {
                        usersManageInOut.cancel_attention(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "get_message_info":
                    try {
                        usersManageInOut.get_message_info(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "search_info_by_phone":
                    try {
                        usersManageInOut.search_info_by_phone(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "user_register":
                    try {
                        usersManageInOut.user_register(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "my_visitor":
                    try {
                        usersManageInOut.my_visitor(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "Deductions":
                    try {
                        usersManageInOut.Deductions(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "look_cost_search":
                    try {
                        // A request this class handles but UsersThread_01198A does not, so
                        // look_cost_search must be routed here.
                        usersManageInOut.look_cost_search(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "AddIncomePay":
                    try {
                        usersManageInOut.AddIncomePay(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "updateConversationStatus":
                    try {
                        usersManageInOut.updateConversationStatus(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "myaidou":
                    try {
                        // myaidou is also handled only by this class among the UsersThread
                        // variants with a matching manager.
                        usersManageInOut.myaidou(params,handler);
                    } catch (IOException e) {
                        // As elsewhere, an IOException leaves the caller's handler waiting with no
                        // reply from this runnable.
                        e.printStackTrace();
                    }
                    break;

            }

        }
    };


}
