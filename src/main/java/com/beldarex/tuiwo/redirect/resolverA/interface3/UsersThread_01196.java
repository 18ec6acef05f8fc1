/*
 * Packages a request name, its arguments and a result Handler into a Runnable that calls the
 * matching UsersManageInOut_01196 method. A caller builds the object, then runs its public
 * runnable field on a worker thread; run logs the state and dispatches by exact string match. Each
 * call gets params and handler unchanged, so replying to the handler is left to the manager
 * method. An IOException is printed and swallowed, leaving the handler with no message from this
 * class.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverA.interface1.UsersManageInOut_01196;

import java.io.IOException;

public class UsersThread_01196 {
    /**
     * One manager per instance, created when the object is built, so separate threads do not share
     * it through this class.
     */
    private UsersManageInOut_01196 usersManageInOut =new UsersManageInOut_01196();
    private String state;
    private String[] params;
    private Handler handler;



    /**
     * Only stores the arguments; nothing is requested until runnable is run.
     */
    public UsersThread_01196(String state,String[] params,Handler handler){
        this.state=state;
        this.params=params;
        this.handler=handler;
    }

    /**
     * Reads state, params and handler when run executes, so it always uses the values given to the
     * constructor.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Logged before the switch, so a run leaves a trace even when the state matches no
            // case.
            LogDetect.send(LogDetect.DataType.specialType,"UsersThread_01196_state:",state);

            // A null state makes this switch throw NullPointerException, and a state that matches
            // no case falls through with no call and no message.
            switch (state){

                case "findall_visitor":
                    try {
                        // The array layout is whatever findall_visitor expects; this class neither
                        // checks nor reshapes it.
                        usersManageInOut.findall_visitor(params,handler);
                    } catch (IOException e) {
                        // Swallowing the exception ends run normally, so a caller waiting on the
                        // handler must not rely on getting a failure message from here.
                        e.printStackTrace();
                    }
                    break;

                case "isone_on_one":
                    try {
                        usersManageInOut.isone_on_one(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "search_likeme":
                    try {
                        usersManageInOut.search_likeme(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "ask_gift":
                    try {
                        // As in every case, params go through untouched, so the caller and
                        // ask_gift must agree on their order.
                        usersManageInOut.ask_gift(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "seek_chat":
                    try {
                        usersManageInOut.seek_chat(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "search_likew":
                    try {
                        usersManageInOut.search_likew(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "search_togetherlike":
                    try {
                        usersManageInOut.search_togetherlike(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "findall_beiguanzhu":
                    try {
                        usersManageInOut.findall_beiguanzhu(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "sub_msg":
                    try {
                        usersManageInOut.sub_msg(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "search_visitor":
                    try {
                        usersManageInOut.search_visitor(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "rob_chat":
                    try {
                        usersManageInOut.rob_chat(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "gift_record":
                    try {
                        usersManageInOut.gift_record(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "gift_count":
                    try {
                        usersManageInOut.gift_count(params,handler);
                        LogDetect.send(LogDetect.DataType.exceptionType, "01205", "gift_count()请求失败!");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "search_other":
                    try {
                        usersManageInOut.search_other(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "give_gift":
                    try {
                        usersManageInOut.give_gift(params,handler);
                    } catch (IOException e) {
                        // give_gift and reward_gift are the only cases that also send an
                        // exception-type log entry when the call throws.
                        e.printStackTrace();
                        LogDetect.send(LogDetect.DataType.exceptionType, "01205", "give_gift()请求失败!");
                    }
                    break;

                case "reward_gift":
                    try {
                        usersManageInOut.reward_gift(params,handler);
                    } catch (IOException e) {
                        // This failure is both printed and logged through LogDetect, so it shows
                        // up beyond the device's stack trace output.
                        e.printStackTrace();
                        LogDetect.send(LogDetect.DataType.exceptionType, "01205", "reward_gift()请求失败!");
                    }
                    break;

                case "search_my_guanzhu":
                    try {
                        usersManageInOut.search_my_guanzhu(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "user_info":
                    try {
                        usersManageInOut.user_info(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "mod_headphoto":
                    try {
                        // Like the other cases, a failed mod_headphoto only prints the trace, and
                        // run returns without notifying the handler.
                        usersManageInOut.mod_headphoto(params,handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };


}
