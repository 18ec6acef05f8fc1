/*
 * Dispatches one named user request to UsersManageInOut_01198A on whatever thread runs the public
 * runnable field. The constructor only records the state, the argument array and the handler. run
 * logs the state, then calls the manager method whose name matches it exactly, passing params and
 * handler through untouched. Results reach the caller only through whatever the manager sends to
 * the handler, because an IOException is printed and dropped here.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverA.interface1.UsersManageInOut_01198A;

import java.io.IOException;

public class UsersThread_01198A {
    /**
     * Created once per instance as the object is built, and used only from run.
     */
    private UsersManageInOut_01198A usersManageInOut =new UsersManageInOut_01198A();
    private String state;
    private String[] params;
    private Handler handler;



    /**
     * Holds the request until run is called; building the object starts no network work.
     */
    public UsersThread_01198A(String state,String[] params,Handler handler){
        this.state=state;
        this.params=params;
        this.handler=handler;
    }

    /**
     * The anonymous Runnable captures this instance, so the values it reads are the ones the
     * constructor stored.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Written before dispatch, which lets an unmatched or misspelled state still be seen
            // in the log.
            LogDetect.send(LogDetect.DataType.specialType,"UsersThread_01198_state:",state);

            // Matching is exact and case-sensitive: "Deductions" and "AddIncomePay" begin with
            // capitals while the other names do not, and an unknown name does nothing.
            switch (state){
                case "nickname_is_exit":
                    try {
                        // Each branch hands over the same params array, so its meaning depends
                        // entirely on the manager method chosen.
                        usersManageInOut.nickname_is_exit(params,handler);
                    } catch (IOException e) {
                        // After a swallowed IOException run completes normally, and the handler
                        // gets nothing from this runnable.
                        e.printStackTrace();
                    }
                    break;
                case "select_names":
                    try {
                        usersManageInOut.select_names(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "search_basic_personal_details":
                    try {
                        usersManageInOut.search_basic_personal_details(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "search_balance_status":
                    try {
                        usersManageInOut.search_balance_status(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "weixinLogin":

                    try {
                        // The login branches take their arguments the same way as every other
                        // request, through params in the order the manager method reads them.
                        usersManageInOut.weixinLogin(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case "qqLogin":
                    try {
                        usersManageInOut.qqLogin(params,handler);
                    } catch (IOException e) {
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
                //通过手机号码找信息
                case "search_info_by_phone":
                    try {
                        // params here are whatever search_info_by_phone needs; no check is made on
                        // the number's format.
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
                        // Deductions, AddIncomePay and updateConversationStatus only forward the
                        // call, so any amounts or status values inside params are checked, if at
                        // all, by the manager.
                        usersManageInOut.Deductions(params,handler);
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
                        // Same handling as the other cases: print the trace and leave the handler
                        // without a reply.
                        e.printStackTrace();
                    }
                    break;


            }

        }
    };


}
