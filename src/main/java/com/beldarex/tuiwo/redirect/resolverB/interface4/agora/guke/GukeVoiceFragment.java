/*
 * Runs the screen of a one-to-one voice call: it inflates the call layout, wires the mute,
 * speaker, hang-up, gift and follow buttons, and drives a call timer that ticks once per second.
 * The host activity must implement IUserInfoHandler and IVideoHandler. It supplies the remote
 * user's data and carries out the audio actions, while the IGukeVideoListener from GukeActivity is
 * told of page entry, timer start, each started minute and both kinds of hang-up. Network requests
 * run on new threads and report back through two Handlers, which update the follow state and the
 * gift results on the UI thread. onDestroyView undoes the receiver, pending messages, timer, wake
 * lock and channel set up in onCreateView.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01196;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01198A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.GiftPannelManager_01205;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01198B;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IActivityListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IAgoraVideoEventListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IGukeVideoListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IO2oCtrlHandler;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IUserInfoHandler;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IVideoHandler;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.P2PVideoConst;
import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.ChatModel.ChatModelImpl;
import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.db.ChatMsgDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class GukeVoiceFragment extends Fragment implements IActivityListener,IAgoraVideoEventListener,IO2oCtrlHandler{
    private DisplayImageOptions options;
    private Activity baseActivity;
    private View fragmentView;
    private TextView txt_timer;
    private IUserInfoHandler userInfoHandler;
    private IVideoHandler videoHandler;
    private ImageView img_headpic;

    /**
     * Set and cleared by startOneMiniteTimer and stopOneMiniteTimer, and read on every timer tick
     * to decide whether the 60-second hang-up countdown runs.
     */
    private boolean isOneMiniteCount=false;
    private LinearLayout layOneMiniteCount;
    private TextView txtOneMiniteCount;
    /**
     * Created once per fragment instance and cancelled in onDestroyView. A cancelled
     * java.util.Timer rejects any later schedule call.
     */
    private Timer timerCounter=new Timer();
    /**
     * Counts started minutes, not whole ones: it is bumped on the very first tick at t=0 and again
     * at every 60000 ms after that. After 61 seconds it is 2.
     */
    private int minitesCount=0;//分钟数

    private TextView nickname;
    private ImageView attention;
    private LinearLayout is_attention;
    /**
     * 0 means not followed, and any other value means followed. Only the handler sets it, from
     * server replies, and the follow button reads it to choose add or cancel.
     */
    private int is_already_attention=0;//是/否关注

    PowerManager.WakeLock wakeLock;

    private IGukeVideoListener videoListener;
    private MsgOperReciverlw msgOperReciverlw;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // Both casts throw ClassCastException unless the host activity implements IUserInfoHandler
        // and IVideoHandler.
        baseActivity = getActivity();
        userInfoHandler = (IUserInfoHandler) baseActivity;
        videoHandler = (IVideoHandler) baseActivity;
        // May be null. Every use below checks for null before calling it.
        videoListener = GukeActivity.getGukeVideoListener();

        fragmentView = inflater.inflate(R.layout.activity_agora_rtc_voice, null);
        // The views have to exist before onEnterVideoPage, because the timer it may start writes
        // into txt_timer and the countdown views.
        initUIandEvent();
        // Keeps the screen bright for the whole call. The lock is released in onDestroyView
        // through stopAwake.
        startAwake();
        onEnterVideoPage();

        search_is_attention();

        //接收打赏消息
        msgOperReciverlw = new MsgOperReciverlw();
        // Listens only on the app-local broadcast bus, for intents whose action is "qiushang". The
        // receiver is unregistered in onDestroyView.
        IntentFilter intentFilter2 = new IntentFilter("qiushang");
        LocalBroadcastManager.getInstance(baseActivity).registerReceiver(msgOperReciverlw, intentFilter2);

        return fragmentView;
    }
    //将PopupWindow的成员变量global
    private PopupWindow popupWindow;
    /**
     * Written by the receiver and then overwritten with field 4 of the broadcast content. The gift
     * result handler passes it to ChatMsgDao.tobeback, so the most recent popup decides which
     * message is marked.
     */
    private String id="";
    /**
     * Full comma-separated broadcast content of the latest popup. When a gift succeeds, its first
     * four fields are resent as the gift chat message.
     */
    private String contents="";

    //接收打赏广播接收器
    private class MsgOperReciverlw extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {

            // Both extras are captured before switching threads, because the popup must be built
            // on the UI thread.
            final String content = intent.getStringExtra("content");
            final String msgid=intent.getStringExtra("msgid");
            id=msgid;

            GukeVoiceFragment.this.baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPopupspWindow_dashang(txt_timer,content,msgid);
                }
            });
        }
    }

    //显示popupWindow
    public void showPopupspWindow_dashang(View parent,final String content,final String msgid){

        // content must hold at least five comma-separated fields, or this split indexing throws
        // ArrayIndexOutOfBoundsException. Example: for "a,b,c,d,e", id becomes "e", the name shown
        // is "b", the price text uses "c", the image URL is "d", and "a" and "c" go into the
        // request.
        id=content.split(",")[4];
        contents=content;

        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_want_gift,null);

        TextView giftName=(TextView)view.findViewById(R.id.gift_name);
        TextView giftPrice=(TextView)view.findViewById(R.id.price);
        ImageView gift_type=(ImageView)view.findViewById(R.id.giftImg);

        View btnOK = view.findViewById(R.id.ok);
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mode = "give_gift";
                // The parameters are the current user, the remote user, field 2 and field 0 of the
                // content. UsersThread_01196 posts its reply to lwhandler, which handles what 9.
                String[] params = {Util.userid,userInfoHandler.getFromUserId(),content.split(",")[2],content.split(",")[0]};
                LogDetect.send("01205", "赠送礼物， 参数："+params[0]+"   "+params[1]+"   "+params[2]+"    "+params[3]);
                UsersThread_01196 usersThread = new UsersThread_01196(mode, params, lwhandler);
                Thread thread = new Thread(usersThread.runnable);
                thread.start();//开启子线程
                // The popup is dismissed right away. The result only arrives later, as a toast
                // from lwhandler.
                popupWindow.dismiss();
            }
        });

        View btnCancle = view.findViewById(R.id.cancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(content.split(",")[3], gift_type, options);

        giftName.setText(content.split(",")[1]);
        giftPrice.setText("赠送该礼物需要"+content.split(",")[2]+"呼币");

        // Dismissing the previous popup first keeps at most one gift popup on screen and restores
        // the window alpha through its dismiss listener.
        if(popupWindow!=null) popupWindow.dismiss();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        // A non-null background lets the popup close on an outside touch, which
        // setOutsideTouchable relies on.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.setOutsideTouchable(true);

        WindowManager.LayoutParams lp=getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is shown. The dismiss
        // listener sets it back to 1.0.
        lp.alpha=0.4f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));


        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        //监听  背景颜色恢复
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=getActivity().getWindow().getAttributes();
                lp.alpha=1.0f;
                // Besides restoring alpha, this also adds FLAG_DIM_BEHIND to the activity window.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    //处理礼物接口回调
    @SuppressLint("HandlerLeak")
    private Handler lwhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                // Reply to the give_gift request. msg.obj is a JSON string whose "success" field
                // decides the outcome.
                case 9:
                    String reqJson = (String) msg.obj;

                    LogDetect.send("01205", " 赠送礼物反馈消息 "+reqJson);

                    try {
                        JSONObject jsonObject = new JSONObject(reqJson);
                        // getString throws JSONException if "success" is missing, and the catch
                        // below only prints the stack trace. Any value other than "0", "1" or "2"
                        // maps to -1, and nothing is shown for it.
                        String ecode = jsonObject.getString("success");
                        int ecodeType=0;
                        switch (ecode){
                            case "0":
                                ecodeType = 0;
                                break;
                            case "1":
                                ecodeType = 1;
                                break;
                            case "2":
                                ecodeType = 2;
                                break;
                            default:
                                ecodeType = -1;
                                break;
                        }

                        switch (ecodeType){
                            case 0:
                                //余额不足
                                Toast.makeText(getActivity(),"余额不足!",Toast.LENGTH_LONG).show();
                                break;
                            case 1:
                                //赠送成功
                                ChatMsgDao msgDao=new ChatMsgDao(getActivity());
                                // Uses the shared id field, so it marks the message of the most
                                // recent popup, not necessarily the one this reply belongs to.
                                msgDao.tobeback(id+ "");


                                ChatModelImpl chatModel=new ChatModelImpl(getActivity(),userInfoHandler.getFromUserId(),userInfoHandler.getFromUserHeadpic(),userInfoHandler.getFromUserName());
                                // Rebuilds the first four content fields in their original order,
                                // with field 4 (the message id) left out, and sends them to the
                                // remote user as a "msg_send_gift" chat message.
                                chatModel.sendGiftM(contents.split(",")[0] + "," + contents.split(",")[1] + "," + contents.split(",")[2] + "," + contents.split(",")[3], "msg_send_gift");
                                Toast.makeText(getActivity(),"赠送成功！",Toast.LENGTH_LONG).show();
                                break;
                            case 2:
                                //赠送异常
                                Toast.makeText(getActivity(),"赠送异常！",Toast.LENGTH_LONG).show();
                                break;
                            default: ;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }
    };
    //初始化界面及事件
    private void initUIandEvent() {
        txt_timer = (TextView)fragmentView.findViewById(R.id.timer);
        //打赏
        ImageView btn_dashang = (ImageView)fragmentView.findViewById(R.id.btn_dashang);
        btn_dashang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared gift panel, anchored on the timer view, for a gift from the
                // current user to the remote user.
                GiftPannelManager_01205.getInstance().ShowGiftPannel(getActivity(),txt_timer, Util.userid, userInfoHandler.getFromUserId(),userInfoHandler.getFromUserName(),userInfoHandler.getFromUserHeadpic(), true);
            }
        });
        layOneMiniteCount=(LinearLayout)fragmentView.findViewById(R.id.lay_onemcount);
        txtOneMiniteCount = (TextView) fragmentView.findViewById(R.id.txt_onemcount);

        fragmentView.findViewById(R.id.btn_endcall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEncCallClicked(view);
            }
        });

        fragmentView.findViewById(R.id.btn_mutevoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLocalAudioMuteClicked(view);
            }
        });

        fragmentView.findViewById(R.id.btn_miaoti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwitchSpeakerphoneClicked(view);
            }
        });

        img_headpic = (ImageView) fragmentView.findViewById(R.id.img_headpic);
        // A head-picture value that contains "http" is used as a full URL. Any other value is
        // treated as a file name and appended to the server's fixed image path. Both branches load
        // a circle-cropped image with the same placeholder and error drawable.
        if(userInfoHandler.getFromUserHeadpic().contains("http")){
            Glide.with(getActivity())
                    .load(userInfoHandler.getFromUserHeadpic())
                    .placeholder(R.drawable.moren)
                    .error(R.drawable.moren)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .into(img_headpic);

        }else{
            Glide.with(getActivity())
                    .load("http://www1.appserver.example/img/imgheadpic/"+userInfoHandler.getFromUserHeadpic())
                    .placeholder(R.drawable.moren)
                    .error(R.drawable.moren)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .into(img_headpic);
        }

        LogDetect.send(LogDetect.DataType.basicType, "01198", "touxiang end");
        LogDetect.send(LogDetect.DataType.basicType, "01198", userInfoHandler.getFromUserName());
        nickname = (TextView)fragmentView.findViewById(R.id.nickname);
        nickname.setText(userInfoHandler.getFromUserName());

        attention = (ImageView)fragmentView.findViewById(R.id.attention);
        is_attention = (LinearLayout)fragmentView.findViewById(R.id.is_attention);
        // Toggles the follow state. Until the search_is_attention reply arrives,
        // is_already_attention is still 0, so a tap then always sends add_attention.
        is_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(is_already_attention==0){
                    add_attention();
                }else{
                    cancel_attention();
                }
            }
        });
    }

    //搜索是否已关注
    private void search_is_attention() {
        // The three follow requests differ only in mode. All send the current user and the remote
        // user, and UsersThread_01198A replies to handler with what 120, 130 or 140.
        String mode = "search_is_attention";
        String[] params = {Util.userid, userInfoHandler.getFromUserId()};//当前用户、被关注用户
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();//开启子线程
    }

    //增加关注
    private void add_attention() {
        String mode = "add_attention";
        String[] params = {Util.userid, userInfoHandler.getFromUserId()};//当前用户、被关注用户
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();//开启子线程
    }

    //取消关注
    private void cancel_attention() {
        String mode = "cancel_attention";
        String[] params = {Util.userid, userInfoHandler.getFromUserId()};//当前用户、被关注用户
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();//开启子线程
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                // Reply to search_is_attention. Any reply string that contains the character "1"
                // counts as followed.
                case 120: {
                    String success = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "是否已关注---Handler", success);
                    if (success.contains("1")) {
                        attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_nor);
                        is_already_attention = 1;
                    } else {
                        attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_act);
                        is_already_attention = 0;//未关注
                    }
                }

                break;

                // Reply to add_attention. The state and icon change only on success, and a failure
                // just shows a toast.
                case 130: {
                    String success = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "关注---Handler", success);

                    if (success.contains("1")) {
                        is_already_attention = 1;
                        attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_nor);
                        Toast toast = Toast.makeText(baseActivity, "关注成功!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(baseActivity, "关注失败!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

                break;

                // Reply to cancel_attention. On success the state goes back to 0 and the icon
                // returns to the not-followed image.
                case 140: {
                    String success = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "取消关注---Handler", success);
                    if (success.contains("1")) {
                        is_already_attention = 0;
                        Toast toast = Toast.makeText(baseActivity, "取消关注成功!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_act);
                    } else {
                        Toast toast = Toast.makeText(baseActivity, "取消关注失败!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

                break;
            }
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(msgOperReciverlw);
        // Removes the pending 500 ms timer start posted by onEnterVideoPage, as well as any follow
        // replies that have not yet been handled.
        handler.removeCallbacksAndMessages(null);
        // Stops the per-second task, so no more UI updates or minute callbacks reach a destroyed
        // view.
        timerCounter.cancel();
        stopAwake();
        // leaveChannel can run again here after onEncCallClicked or onRemoteUserLeft has already
        // called it, so IVideoHandler.leaveChannel may be called twice for one call.
        leaveChannel();
    }

    /////////电源管理////
    private void startAwake(){
        PowerManager pm = (PowerManager) baseActivity.getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness. The lock is counted by
        // default, so it pairs with the single release in stopAwake.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
        wakeLock.acquire();
    }
    private void stopAwake(){
        // The null check covers destruction before startAwake has run.
        if(wakeLock!=null){
            wakeLock.release();
        }
    }
    ///////////IAgoraVideoEventListener////////////

    @Override
    public void onFirstRemoteVideoDecoded() {

    }

    @Override
    public void onUserOffline() {
        // The remote-left path shows toasts and finishes the activity, so it is posted to the UI
        // thread whatever thread delivered this event.
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRemoteUserLeft();
            }
        });
    }

    @Override
    public void onUserJoined() {

    }

    @Override
    public void onJoinChannelSuccess() {

    }

    @Override
    public void onUserMuteVideo(boolean muted) {

    }

    private void leaveChannel() {
        videoHandler.leaveChannel();
    }

    private void onRemoteUserLeft() {
        // Tells the listener the other side hung up before leaving the channel, so the duration
        // and minute count it receives are still the current ones.
        onZhuboHangup();
        leaveChannel();
        getActivity().finish();
    }

    ///////////按钮事件/////////////

    public void onLocalAudioMuteClicked(View view) {
        Log.v("TTT", "onLocalAudioMuteClicked()");
        ImageView iv = (ImageView) view;
        // The selected state of the button mirrors the mute state: selected means the local audio
        // is muted, and the tint marks it.
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }
        Log.v("TTT", "muteLocalAudioStream("+iv.isSelected()+")");
        videoHandler.muteLocalAudioStream(iv.isSelected());
    }

    public void onSwitchSpeakerphoneClicked(View view) {
        Log.v("TTT", "onSwitchSpeakerphoneClicked()");
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }
        Log.v("TTT", "switchSpeakerphone("+view.isSelected()+")");
        // The value is inverted: the first tap selects the button and calls
        // switchSpeakerphone(false), and a second tap calls switchSpeakerphone(true).
        videoHandler.switchSpeakerphone(view.isSelected()==false);
    }
    public void onSwitchCameraClicked(View view) {
        // switchCamera runs on a new background thread, so the UI thread does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.v("TT", "before switchcamera");
                videoHandler.switchCamera();
                Log.v("TT", "after switchcamera");
            }
        }).start();
    }
    /**
     * view is never read, which is why onKeyUp and the countdown can pass null. The listener is
     * told of the hang-up first, then the channel is left and the activity finished.
     */
    public void onEncCallClicked(View view) {
        onLocalHangup();
        leaveChannel();
        getActivity().finish();
    }
    /////////////////////////////
    private long firstTime=0;
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isHandle=false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Two back presses within 2000 ms end the call. Example: with firstTime 0, a press
                // at 10000 only shows the toast and stores 10000; a press at 11500 gives a gap of
                // 1500 and hangs up.
                if (secondTime - firstTime > 2000) {

                    Toast.makeText(baseActivity, "再次点击挂断", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                } else {
                    onEncCallClicked(null);
                }
                isHandle=true;
                break;

            default:
                break;
        }
        // Returns true only for the back key, so every other key is left to the caller.
        return isHandle;
    }

    /////////////////////////////
    @Override
    public void startOneMiniteTimer() {
        isOneMiniteCount=true;
    }

    @Override
    public void stopOneMiniteTimer() {
        isOneMiniteCount=false;
    }

    private void onEnterVideoPage(){

        /////移除对方通话///
        String mode2 ="removep2pvideo";
        // Asks the server to remove the p2p call record for this room, with an empty first
        // parameter. The plain Handler passed in has no handleMessage override, so any reply is
        // dropped.
        String[] paramsMap2 = { "",userInfoHandler.getRoomid()};
        UsersThread_01198B usersThread = new UsersThread_01198B(mode2, paramsMap2, new Handler());
        Thread thread = new Thread(usersThread.runnable);
        thread.start();


        ///回调
        if(videoListener!=null)
            videoListener.videoPageEnter(userInfoHandler.getDirect());
        //////倒计时///
        if(userInfoHandler.getDirect()==P2PVideoConst.GUKE_CALL_ZHUBO){
            //主播先启动
            handler.postDelayed(new Runnable() {
                public void run() {
                    onStartTimecount();
                }
            }, 500);
        }else if(userInfoHandler.getDirect()==P2PVideoConst.ZHUBO_CALL_GUKE){
       //访客直接启动
            onStartTimecount();
        }
    }

    private void onStartTimecount(){

        // The first run is immediate, then one every 1000 ms on the Timer's own thread. t counts
        // elapsed milliseconds.
        timerCounter.schedule(new TimerTask() {
            long t=0;
            int oneMinuteCounter=0;
            @Override
            public void run() {
                // True when t is 0, 60000, 120000 and so on, so the minute callback fires at the
                // start of the call and at the start of each later minute. It runs on the Timer
                // thread, not the UI thread.
                if((t/1000)%60==0){
                    minitesCount++;
                    onMinuteCallback();//每分钟回调函数
                }

                    // The label is formatted before t advances, so the first tick shows 00:00.
                    // Example: t=75000 gives "01:15".
                    final String curtime=String.format("%02d:%02d", t/60000, t/1000%60);
                    t += 1000;
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txt_timer.setText(curtime);
                            if(isOneMiniteCount){
                                // While the countdown flag is set, the label runs from 60 down to
                                // 0 over 61 ticks. The next increment makes oneMinuteCounter 61,
                                // which is over 60 and ends the call through onEncCallClicked.
                                txtOneMiniteCount.setText(""+(60-oneMinuteCounter));
                                oneMinuteCounter++;
                                if(oneMinuteCounter>60){
                                    //已经倒计时1分钟，挂断
                                    onEncCallClicked(null);
                                }
                                if(layOneMiniteCount.getVisibility()==View.GONE)
                                    layOneMiniteCount.setVisibility(View.VISIBLE);
                            }else{
                                // Clearing the flag resets the countdown, so a later
                                // startOneMiniteTimer starts again from 60.
                                oneMinuteCounter=0;
                            }
                        }

                    });
            }
        }, 0, 1000);

        if(videoListener!=null)
            videoListener.videoPageStartTimecount( userInfoHandler.getDirect());
    }

    private void onMinuteCallback(){
        //test
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }

        });
        ////回调
        if(videoListener!=null){
            // Passes this fragment as the last argument, which gives the listener a handle back
            // into the fragment, such as the start and stop methods of the one-minute countdown.
            videoListener.videoPageMinuteCallback( userInfoHandler.getDirect(),userInfoHandler.getCallType(),userInfoHandler.getFromUserId(),userInfoHandler.getPrice(),this);
        }
    }

    private void onLocalHangup(){
        //test
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads txt_timer on the UI thread, so the toast shows the duration label as it
                // stands when this runnable runs.
                Toast.makeText(baseActivity,"挂断"+txt_timer.getText()+","+minitesCount+"分钟",Toast.LENGTH_SHORT).show();
            }

        });
        ////回调
        if(videoListener!=null){
            // Reports the duration label as text along with the started-minute count. For example,
            // a call ended at "01:15" reports 2 minutes, because minitesCount also counts the
            // minute begun at t=0.
            videoListener.videoPageHangup( userInfoHandler.getDirect(),userInfoHandler.getCallType(),txt_timer.getText().toString(),minitesCount,userInfoHandler.getFromUserId(),userInfoHandler.getFromUserName(),userInfoHandler.getFromUserHeadpic(),userInfoHandler.getPrice());
        }
    }

    private void onZhuboHangup(){
        //test
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(baseActivity,"对方挂断"+txt_timer.getText()+","+minitesCount+"分钟",Toast.LENGTH_SHORT).show();
            }

        });
        ////回调
        if(videoListener!=null){
            // Takes the same arguments as videoPageHangup, but goes to videoPageZhuboHangup so
            // that the listener can tell a remote hang-up from a local one.
            videoListener.videoPageZhuboHangup( userInfoHandler.getDirect(),userInfoHandler.getCallType(),txt_timer.getText().toString(),minitesCount,userInfoHandler.getFromUserId(),userInfoHandler.getFromUserName(),userInfoHandler.getFromUserHeadpic(),userInfoHandler.getPrice());
        }
    }
}
