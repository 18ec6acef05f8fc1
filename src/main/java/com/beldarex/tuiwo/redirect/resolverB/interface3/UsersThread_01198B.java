/*
 * Runs one request on a UsersManageInOut_01198B manager, chosen by the state string given to the
 * constructor, and passes along params and the Handler. The runnable field is built once per
 * object and does nothing until a caller runs it, for example on a worker thread. It first logs
 * state, then calls the manager method of the same name.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverB.interface1.UsersManageInOut_01198B;

import java.io.IOException;

public class UsersThread_01198B {
    /** 模式 **/
    private String state;
    private String[] params;
    private Handler handler;
    private UsersManageInOut_01198B usersManageInOut;


    public UsersThread_01198B(String state, String[] params, Handler handler) {
        // Each object makes its own manager, which every run of its runnable shares.
        this.usersManageInOut = new UsersManageInOut_01198B();
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /**
     * This is a plain field, not a ThreadLocal: every caller gets the same Runnable, and running
     * it twice repeats the same request.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogDetect.send(LogDetect.DataType.specialType, "UsersThread_01198B_state:", state);
            //根据状态来初始化数据
            switch (state)
            {
                case "search_basic_personal_details":
                    // Every manager call may throw IOException; the catch only prints the stack
                    // trace, so on failure this class sends nothing to the handler and the run
                    // ends normally.
                    try {
                        usersManageInOut.search_basic_personal_details(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "cashdraw_dou":
                    try {
                        usersManageInOut.cashdraw_dou(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "search_love_bean_details":
                    try {
                        //爱豆明细
                        usersManageInOut.search_love_bean_details(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "search_recharge_record":
                    try {
                        //充值记录
                        usersManageInOut.search_recharge_record(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "pushp2pvideo":
                    try {
                        usersManageInOut.pushp2pvideo(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "removep2pvideo":
                    try {
                        usersManageInOut.removep2pvideo(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "pushcmdmsg":
                    try {
                        usersManageInOut.pushcmdmsg(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case "checkroominfo":
                    try {
                        //检查房间信息
                        usersManageInOut.checkroominfo(params, handler);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
