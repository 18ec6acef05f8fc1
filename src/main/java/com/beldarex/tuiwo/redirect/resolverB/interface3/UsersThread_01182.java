/*
 * Runs one user-management request chosen by the state string given to the constructor. The
 * Runnable picks the UsersManageInOut_01182 method whose name matches state and passes it params
 * and the handler. Nothing runs at construction; a caller has to take runnable.get() and execute
 * it, for instance on a new Thread. Because the Runnable comes from a ThreadLocal, each thread
 * that calls get() receives its own instance. Every instance still reads the same fields of this
 * object and uses the same manager.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface3;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.redirect.resolverB.interface1.UsersManageInOut_01182;

public class UsersThread_01182 {
    /** 模式 **/
    private String state;
    private String[] params;
    private Handler handler;
    private UsersManageInOut_01182 usersManageInOut;

    public UsersThread_01182(String state, String[] params, Handler handler) {
        // Creates one manager per request object; every Runnable the ThreadLocal produces shares
        // it.
        this.usersManageInOut = new UsersManageInOut_01182();
        this.state = state;
        this.params = params;
        this.handler = handler;
    }

    /**
     * initialValue runs on the first get() in each thread, so two threads calling get() receive
     * different Runnable objects that do the same work with the same state.
     */
    public final ThreadLocal<Runnable> runnable = new ThreadLocal<Runnable>() {
        @Override
        protected Runnable initialValue() {
            return new Runnable() {
                @Override
                public void run() {

                    //根据状态来初始化数据
                    switch (state) {
                        case "se_systemset":
                            // Every case logs the same tag and text, so the log shows only that
                            // some known state was reached, not which one.
                            LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----",
                                    "seShoesLabel");
                            usersManageInOut.se_systemset(params, handler);
                            break;

                        case "change_status":
                            LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----",
                                    "seShoesLabel");
                            usersManageInOut.change_status(params, handler);
                            break;

                        case "senvsheng":
                            LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----",
                                    "seShoesLabel");
                            usersManageInOut.senvsheng(params, handler);
                            break;

                        case "get_message_info":
                            LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----",
                                    "seShoesLabel");
                            usersManageInOut.get_message_info(params, handler);
                            break;

                        case "binding_phone":
                            LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----",
                                    "seShoesLabel");
                            usersManageInOut.binding_phone(params, handler);
                            break;

                        case "chang_wechatOrqq":
                            LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----",
                                    "seShoesLabel");
                            usersManageInOut.chang_wechatOrqq(params, handler);
                            break;

                        case "se_renzheng":
                            LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----",
                                    "seShoesLabel");
                            usersManageInOut.se_renzheng(params, handler);
                            break;

                        case "renzheng_submit":
                            LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----",
                                    "seShoesLabel");
                            usersManageInOut.renzheng_submit(params, handler);
                            break;

                        case "is_renzheng":
                            LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----",
                                    "seShoesLabel");
                            usersManageInOut.is_renzheng(params, handler);
                            break;

                        case "se_black_list":
                            LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----",
                                    "seShoesLabel");
                            usersManageInOut.se_black_list(params, handler);
                            break;

                        case "blacklist_add":
                            LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----",
                                    "seShoesLabel");
                            // blacklist_add logs once before and once after the manager call, so
                            // the second line marks that the call returned without throwing.
                            usersManageInOut.blacklist_add(params, handler);
                            LogDetect.send(LogDetect.DataType.specialType, "MyTeamActive----01182-----",
                                    "seShoesLabel");
                            break;

                        default:
                            break;
                    }
                }
            };
        }
    } ;
}
