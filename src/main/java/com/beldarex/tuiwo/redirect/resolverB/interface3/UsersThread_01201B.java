/*
 * Runs one remote operation on a background thread, chosen by a mode string. The constructor
 * stores the mode, a parameter array and a Handler. The public `runnable` then switches on the
 * mode and calls the UsersManageInOut_01201B method with the same name, passing `params` and
 * `handler` through unchanged. The runnable returns nothing, so the caller sees results only
 * through what that method posts to the handler. Callers such as VideoGukeManager wrap `runnable`
 * in a new Thread and start it, so each instance serves one request.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverB.interface1.UsersManageInOut_01201B;

import java.io.IOException;

public class UsersThread_01201B {
    /**
     * Mode given at construction; it must match a case label exactly, including case, or the run
     * does nothing.
     */
    private String state;
    /**
     * Passed to the manager as is; its length and order are set by whichever case runs, not
     * checked here.
     */
    private String[] params;
    private Handler handler;

    /**
     * Each dispatcher builds its own manager when the object is created, so separate requests
     * share no manager instance.
     */
    private UsersManageInOut_01201B usersManageInOut = new UsersManageInOut_01201B();

    //开始初始化
    public UsersThread_01201B(String mode,String[] params,Handler handler){
        this.state = mode;
        this.params = params;
        this.handler = handler;
    }

    /**
     * Exposed as a field rather than by implementing Runnable on the class; callers hand this
     * object to a Thread. A null mode makes the switch on String throw NullPointerException.
     */
    public Runnable runnable = new Runnable(){
        @Override
        public void run(){

            // Logs the mode before the switch, so every started request leaves a trace, even one
            // whose mode matches no case.
            LogDetect.send(LogDetect.DataType.specialType,"UsersThread_01201_state:",state);
            switch (state) {

                // Every case follows one pattern: call the matching method, and on IOException
                // print the stack trace and break, so the thread ends quietly and the handler gets
                // no message from this class.
                case "week_list1_search":
                    try {
                        usersManageInOut.week_list1_search(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "week_list2_search":
                    try {
                        usersManageInOut.week_list2_search(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "pay_details_search":
                    try {
                        usersManageInOut.pay_details_search(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "cash_details_search":
                    try {
                        usersManageInOut.cash_details_search(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                // Each case forwards the same array; the meaning of each element is decided by the
                // called method.
                case "report_record_add":
                    try {
                        usersManageInOut.report_record_add(params,handler);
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

                case "add_guanzhu":
                    try {
                        usersManageInOut.add_guanzhu(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "quxiao_guanzhu":
                    try {
                        usersManageInOut.quxiao_guanzhu(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                // `blacklist_add` and `blacklist_add1` are separate modes that reach separate
                // manager methods, even though the names share a prefix.
                case "blacklist_add":
                    try {
                        usersManageInOut.blacklist_add(params,handler);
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

                case "blacklist_search":
                    try {
                        usersManageInOut.blacklist_search(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "blacklist_searchzi":
                    try {
                        usersManageInOut.blacklist_searchzi(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "blacklist_add1":
                    try {
                        usersManageInOut.blacklist_add1(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                // The five `search_balance_status` modes, with and without a numeric suffix, each
                // map to their own method; none falls back to another.
                case "search_balance_status":
                    try {
                        usersManageInOut.search_balance_status(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "search_balance_status1":
                    try {
                        usersManageInOut.search_balance_status1(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "search_balance_status2":
                    try {
                        usersManageInOut.search_balance_status2(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "search_balance_status3":
                    try {
                        usersManageInOut.search_balance_status3(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "search_balance_status4":
                    try {
                        usersManageInOut.search_balance_status4(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                // VideoGukeManager sends this mode with params {own user id, peer uid, price, call
                // type}.
                case "call_record_per_minute":
                    try {
                        usersManageInOut.call_record_per_minute(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                // VideoGukeManager sends this mode with params {own user id, peer uid, call type,
                // time, is_call}; it passes "00:00" and "0" for unanswered calls.
                case "call_detail_record_add":
                    try {
                        usersManageInOut.call_detail_record_add(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "message_one_pay":
                    try {
                        usersManageInOut.message_one_pay(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                // Unknown modes are ignored; only the log line above shows they were requested.
                default:
            }
        }
    };
}
