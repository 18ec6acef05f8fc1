/*
 * Implements IGukeVideoListener, turning call lifecycle events into server requests and chat
 * messages. Each event starts helper requests, each on its own new Thread through
 * UsersThread_01198A or UsersThread_01201B, and all of them share the one `handler`. These
 * requests update the conversation status, record missed or finished calls, deduct per minute and
 * add income. The per-minute callback keeps the IO2oCtrlHandler so that a reply of 190 reporting a
 * low balance can start that controller's one-minute timer. Finished-call handling runs at most
 * once per instance because of `isHangup`.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01198A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Rob_order_01196;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01201B;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IGukeVideoListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IO2oCtrlHandler;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.P2PVideoConst;
import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.ChatModel.ChatModelImpl;

public class VideoGukeManager implements IGukeVideoListener{
    private IO2oCtrlHandler ctrlHandler;
    private Context context;
    /**
     * Shared across events; each event sets them from `video_or_voice`. A value matching neither
     * call constant leaves the previous value, which is null before any event has set it.
     */
    String callType, hangupType;
    /**
     * Sent to the server as the conversation status: "4" when the page opens and "1" on every
     * ending event.
     */
    private String status = "4";
    /**
     * Set only inside `hangup` and never cleared in this class, so one instance records at most
     * one finished call.
     */
    private boolean isHangup= false;

    public VideoGukeManager(Context context){
        this.context = context;
    }

    @Override
    public void preparePageEnter(int direct, final String uid) {
        status = "4";
        updateConversationStatus(uid,status);
    }

    @Override
    public void preparePageHangup(int direct, int video_or_voice, final String uid, final String name, final String headpic) {
        status = "1";

        updateConversationStatus(uid,status);
        // Static field, so the reset to 1 is visible to any code reading
        // Rob_order_01196.ZB_STATUS.
        Rob_order_01196.ZB_STATUS = 1;
        ChatModelImpl chatModel = new ChatModelImpl(context,uid,headpic,name);
        if(video_or_voice == P2PVideoConst.P2P_VIDEO_CALL){
            chatModel.sendMsgTextDiff("已取消@!@@视频","未接通话@!@@视频");
        }else{
            chatModel.sendMsgTextDiff("已取消@!@@语音","未接通话@!@@语音");
        }

        if(video_or_voice == P2PVideoConst.P2P_VIDEO_CALL){
            callType = "视频通话";
        }else if(video_or_voice==P2PVideoConst.P2P_VOICE_CALL){
            callType = "语音通话";
        }
        String time = "00:00";
        String is_call = "0";
        call_detail_record_add(uid,callType,time,is_call);
    }

    @Override
    public void preparePageZhuboHangup(int direct, int video_or_voice, final String uid, String name, String headpic) {
        status = "1";
        updateConversationStatus(uid,status);
        Rob_order_01196.ZB_STATUS = 1;
        if(video_or_voice == P2PVideoConst.P2P_VIDEO_CALL){
            callType = "视频通话";
        }else if(video_or_voice==P2PVideoConst.P2P_VOICE_CALL){
            callType = "语音通话";
        }
        String time = "00:00";
        String is_call = "0";
        call_detail_record_add(uid,callType,time,is_call);
    }

    @Override
    public void preparePageAccept(int direct) {

    }

    @Override
    public void preparePageZhuboAccept(int direct) {

    }

    @Override
    public void preparePageTimeout(int direct, int video_or_voice, final String uid) {
        status = "1";
        updateConversationStatus(uid,status);
        Rob_order_01196.ZB_STATUS = 1;
        if(video_or_voice == P2PVideoConst.P2P_VIDEO_CALL){
            callType = "视频通话";
        }else if(video_or_voice==P2PVideoConst.P2P_VOICE_CALL){
            callType = "语音通话";
        }
        String time = "00:00";
        String is_call = "0";
        call_detail_record_add(uid,callType,time,is_call);
    }

    @Override
    public void preparePageZhuboTimeout(int direct, int video_or_voice, final String uid) {
        status = "1";
        updateConversationStatus(uid,status);
        Rob_order_01196.ZB_STATUS = 1;
        if(video_or_voice == P2PVideoConst.P2P_VIDEO_CALL){
            callType = "视频通话";
        }else if(video_or_voice==P2PVideoConst.P2P_VOICE_CALL){
            callType = "语音通话";
        }
        String time = "00:00";
        String is_call = "0";
        call_detail_record_add(uid,callType,time,is_call);
    }

    @Override
    public void videoPageEnter(int direct) {

    }

    @Override
    public void videoPageStartTimecount(int direct) {

    }

    @Override
    public void videoPageMinuteCallback(int direct, int video_or_voice, final String uid,final  String price, IO2oCtrlHandler ctrl) {
        ctrlHandler = ctrl;
        Deductions(uid,price);
        if(video_or_voice == P2PVideoConst.P2P_VIDEO_CALL){
            callType = "视频通话";
        }else if(video_or_voice==P2PVideoConst.P2P_VOICE_CALL){
            callType = "语音通话";
        }
        call_record_per_minute(uid,price,callType);
    }

    @Override
    public void videoPageHangup(int direct, int video_or_voice, final String time,final int minites, final String uid, final String name,final String headpic, final String price) {
        // An unsynchronized early check; `hangup` checks again under the lock, so if two events
        // pass this check together, only one does the work.
        if(!isHangup){
            hangup(direct,video_or_voice,time,minites,uid,name,headpic,price);
        }
    }

    @Override
    public void videoPageZhuboHangup(int direct, int video_or_voice, final String time, final int minites,  final String uid, final String name,final String headpic,final String price) {

        if(!isHangup){
            hangup(direct,video_or_voice,time,minites,uid,name,headpic,price);
        }
    }

    /**
     * Ordering: the flag is set before any request starts, so a repeat call returns at once even
     * while this call's requests are still running.
     */
    private synchronized void hangup(int direct, int video_or_voice, final String time,final int minites, final String uid, final String name, final String headpic, final String price) {
        if(isHangup){
            return;
        }
        isHangup = true;
        status = "1";
        updateConversationStatus(uid,status);
        if(video_or_voice == P2PVideoConst.P2P_VIDEO_CALL){
            hangupType = "视频通话";
        }else if(video_or_voice ==P2PVideoConst.P2P_VOICE_CALL){
            hangupType = "语音通话";
        }

        // Income is recorded with `hangupType`, a separate field from `callType`, so a per-minute
        // callback running at the same time cannot change it.
        AddIncomePay(uid,time,minites,hangupType,price );
        Rob_order_01196.ZB_STATUS = 1;
        if(video_or_voice == P2PVideoConst.P2P_VIDEO_CALL){
            // For example, time "03:12" sends "通话时长 03:12@!@@视频".
            onHangupVideo("通话时长 "+time+"@!@@视频",uid,name,headpic);
        }else{
            onHangupVideo("通话时长 "+time+"@!@@语音",uid,name,headpic);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this manager, so
     * replies from the worker threads are handled there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Starts the timer only when the reply lacks "1" and contains "2"; for example,
                // "2" starts it and "12" does not. Nothing happens if no minute callback has yet
                // stored a controller.
                case 190:
                   String orderState = (String)msg.obj;
                    if(!orderState.contains("1")){
                        if(orderState.contains("2")){//金额不足呼返
                            if(ctrlHandler!=null)
                                ctrlHandler.startOneMiniteTimer();
                        }
                    }
                    break;

                // Replies 200, 201 and 2011 are read and tested, but no action follows in this
                // handler.
                case 200:
                    String result = (String)msg.obj;

                    if(result.contains("1")){


                    }
                    break;

                case 201:
                    String result1 = (String)msg.obj;

                    if(result1.contains("1")){


                    }
                    break;

                case 2011:
                    String result2 = (String)msg.obj;

                    if(result2.contains("1")){


                    }
                    break;
            }
        };
    };

    private void updateConversationStatus(String uid ,String status) {
        String mode = "updateConversationStatus";
        // Parameter order {peer uid, status} is what the "updateConversationStatus" mode receives.
        String[] params = {uid,status};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode,params,handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }
    private void Deductions(String uid,String price) {
        String mode = "Deductions";
        // Order {own id, peer uid, empty string, price}; the third slot is always sent empty here.
        String[] params = {Util.userid,uid,"",price};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode,params,handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }
    private void call_detail_record_add(String uid, String callType, String time, String is_call) {
        String mode = "call_detail_record_add";
        String[] params = {Util.userid,uid,callType,time,is_call};
        UsersThread_01201B usersThread = new UsersThread_01201B(mode,params,handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }
    private void call_record_per_minute(String uid,String price, String callType) {
        String mode = "call_record_per_minute";
        String[] params = {Util.userid,uid,price,callType};
        UsersThread_01201B usersThread = new UsersThread_01201B(mode,params,handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }
    private void AddIncomePay(String uid, String time,int minites, String callType,String price) {
        String mode = "AddIncomePay";
        // Eight slots: own id, peer uid, time, minutes as text, two empty strings, call type,
        // price.
        String[] params = {Util.userid,uid,time,minites+"","","",callType,price};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode,params,handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    /**
     * Sends a single text to the peer through a fresh ChatModelImpl built for that user, name and
     * avatar.
     */
    private void onHangupVideo(String content, String userid,String name, String headpic) {
        ChatModelImpl chatModel = new ChatModelImpl(context,userid,headpic,name);
        chatModel.sendMsgText(content);
    }

}
