/*
 * Runs the host side of a one-to-one voice call screen. It inflates the call layout, keeps the
 * screen on, runs a per-second call timer, and reports the call's start, minute ticks and hang-ups
 * to an IZhuboVideoListener. Mute, speaker and leave actions go to the host activity's
 * IVideoHandler. The host activity must also implement IUserInfoHandler, which supplies the peer's
 * id, name, avatar, room id and call direction. Follow status is read and changed on worker
 * threads through UsersThread_01198A, whose replies come back through the shared handler. A local
 * broadcast receiver shows a reward banner, and onDestroyView tears down the receiver, timer, wake
 * lock and channel.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora.zhubo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.interface4.LogDetect;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.interface3.UsersThread_01198A;
import com.beldarex.tuiwo.redirect.resolverA.uiface.GiftPannelManager_01205;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01198B;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IActivityListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IAgoraVideoEventListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IUserInfoHandler;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IVideoHandler;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IZhuboVideoListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.P2PVideoConst;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ZhuboVoiceFragment extends Fragment implements IActivityListener, IAgoraVideoEventListener {
    private View fragmentView;
    private Activity baseActivity;
    private IUserInfoHandler userInfoHandler;
    private IVideoHandler videoHandler;
    private IZhuboVideoListener videoListener;
    private TextView txt_timer;
    /**
     * Single Timer for the call clock; once onDestroyView cancels it, it cannot schedule again, so
     * each fragment instance starts the clock at most once.
     */
    private Timer timerCounter = new Timer();
    /**
     * Count of started minutes: the timer task increments it at t = 0, 60000, 120000 ms and so on,
     * so a 75-second call reports 2.
     */
    private int minitesCount = 0;

    private ImageView img_headpic;
    private TextView nickname;

    private ImageView attention;
    private LinearLayout is_attention;
    /**
     * Follow state mirrored from the server replies in handler; 0 means the tap on is_attention
     * sends add_attention, any other value sends cancel_attention.
     */
    private int is_already_attention = 0;

    /**
     * Held from onCreateView until onDestroyView so the screen stays bright for the whole call.
     */
    PowerManager.WakeLock wakeLock;


    /**
     * Reward banner container; it stays hidden until MsgOperReciverlw shows it for three seconds.
     */
    private LinearLayout lwl;
    private ImageView imglw;
    private TextView pricelw;
    private DisplayImageOptions options;
    private MsgOperReciverlw mMessageReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity is cast to both handler interfaces, so an activity that lacks either
        // one fails here with a ClassCastException.
        baseActivity = getActivity();
        userInfoHandler = (IUserInfoHandler) baseActivity;
        videoHandler = (IVideoHandler) baseActivity;
        videoListener = ZhuboActivity.getZhuboVideoListener();

        fragmentView = inflater.inflate(R.layout.activity_agora_rtc_zhubo_voice, null);

        // Must run before onEnterVideoPage and search_is_attention, because the timer writes
        // txt_timer and the follow replies write attention.
        initUIandEvent();

        startAwake();

        onEnterVideoPage();

        search_is_attention();

        mMessageReceiver = new MsgOperReciverlw();
        IntentFilter intentFilter = new IntentFilter("dashang");
        // Registered here and unregistered in onDestroyView, so rewards are only shown while this
        // view exists.
        LocalBroadcastManager.getInstance(baseActivity).registerReceiver(mMessageReceiver, intentFilter);

        lwl = (LinearLayout) fragmentView.findViewById(R.id.lwl);
        imglw = (ImageView) fragmentView.findViewById(R.id.imglw);
        pricelw = (TextView) fragmentView.findViewById(R.id.pricelw);


        return fragmentView;
    }

    private void initUIandEvent() {
        txt_timer = (TextView) fragmentView.findViewById(R.id.timer);

        ImageView btn_dashang = (ImageView) fragmentView.findViewById(R.id.btn_dashang);
        btn_dashang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared gift panel with the current user's id and the peer's id, name
                // and avatar.
                GiftPannelManager_01205.getInstance().ShowGiftPannel(getActivity(), txt_timer,
                        Util.userid, userInfoHandler.getFromUserId(), userInfoHandler.getFromUserName(), userInfoHandler.getFromUserHeadpic(), false);
            }
        });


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
        // An avatar value containing "http" is loaded as it is; any other value is treated as a
        // file name and prefixed with the server's image path.
        if (userInfoHandler.getFromUserHeadpic().contains("http")) {
            Glide.with(getActivity())
                    .load(userInfoHandler.getFromUserHeadpic())
                    .placeholder(R.drawable.moren)
                    .error(R.drawable.moren)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .into(img_headpic);
        } else {
            Glide.with(getActivity())
                    .load("http://www1.app-server.example/img/imgheadpic/" + userInfoHandler.getFromUserHeadpic())
                    .placeholder(R.drawable.moren)
                    .error(R.drawable.moren)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .into(img_headpic);
        }

        LogDetect.send(LogDetect.DataType.basicType, "01198",
                userInfoHandler.getFromUserName());

        nickname = (TextView) fragmentView.findViewById(R.id.nickname);
        nickname.setText(userInfoHandler.getFromUserName());

        attention = (ImageView) fragmentView.findViewById(R.id.attention);
        is_attention = (LinearLayout) fragmentView.findViewById(R.id.is_attention);
        is_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles according to the last server-confirmed state, so repeated taps
                // before a reply arrives send the same request again.
                if (is_already_attention == 0) {
                    add_attention();
                } else {
                    cancel_attention();
                }
            }
        });
    }

    /**
     * The worker thread sends its result to handler, which updates the icon and
     * is_already_attention; this call only sets the initial state.
     */
    private void search_is_attention() {
        String mode = "search_is_attention";
        String[] params = new String[]{Util.userid, userInfoHandler.getFromUserId()};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    private void add_attention() {
        String mode = "add_attention";
        String[] params = new String[]{Util.userid, userInfoHandler.getFromUserId()};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    private void cancel_attention() {
        String mode = "cancel_attention";
        String[] params = new String[]{Util.userid, userInfoHandler.getFromUserId()};
        UsersThread_01198A usersThread = new UsersThread_01198A(mode, params, handler);
        Thread thread = new Thread(usersThread.runnable);
        thread.start();
    }

    /**
     * Built with the fragment, so it posts to the looper of the thread that creates the fragment;
     * the worker threads deliver their replies here, and the views can be touched safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each case reads msg.obj as a String and counts any reply that contains "1" as
                // success; this case sets the state both ways, while the next two change it only
                // on success.
                case 120:
                    String result120 = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "是否已关注---Handler", result120);
                    if (result120.contains("1")) {
                        attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_nor);
                        is_already_attention = 1;
                    } else {
                        attention.setBackgroundResource(R.mipmap.personalhomepage_btn_follow_act);
                        is_already_attention = 0;
                    }
                    break;
                case 130:
                    String result = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "关注---Handler", result);
                    if (result.contains("1")) {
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
                    break;
                case 140:
                    String result140 = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "取消关注---Handler", result140);
                    if (result140.contains("1")) {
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
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(mMessageReceiver);

        // Drops pending follow replies and the delayed timer start posted in onEnterVideoPage, so
        // neither touches views after they are gone.
        handler.removeCallbacksAndMessages(null);

        timerCounter.cancel();

        stopAwake();

        leaveChannel();
    }

    @Override
    public void onFirstRemoteVideoDecoded() {

    }

    @Override
    public void onUserOffline() {
        // Moves to the UI thread because onRemoteUserLeft shows a toast and finishes the activity.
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

    private void startAwake() {
        PowerManager pm = (PowerManager) baseActivity.getSystemService(Context.POWER_SERVICE);
        //创建一个wakeLock
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
        //申请设备电源锁
        wakeLock.acquire();
    }

    private void stopAwake() {
        //判断wakeLock是否为空
        if (wakeLock != null) {
            //释放设备电源锁
            wakeLock.release();
        }
    }

    private void leaveChannel() {
        videoHandler.leaveChannel();
    }

    /**
     * Reports the peer's hang-up with the current timer text and minute count before leaving, so
     * the listener gets the final duration.
     */
    private void onRemoteUserLeft() {
        onGukeHangup();

        leaveChannel();
        getActivity().finish();
    }

    /**
     * Each tap flips the button's selected state and tint; the new selected value is passed
     * directly as the mute flag, so selected means the local audio is muted.
     */
    public void onLocalAudioMuteClicked(View view) {
        Log.v("TTT", "onLocalAudioMuteClicked()");

        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        Log.v("TTT", "muteLocalAudioStream(" + iv.isSelected() + ")");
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

        Log.v("TTT", "switchSpeakerphone(" + view.isSelected() + ")");
        // The value passed is the inverse of the selected state: a tinted, selected button calls
        // switchSpeakerphone(false).
        videoHandler.switchSpeakerphone(!view.isSelected());
    }

    public void onSwitchCameraClicked(View view) {
        // The camera switch runs on a new background thread, so the click returns at once.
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
     * Order matters: the hang-up report reads txt_timer and minitesCount before the channel is
     * left and the activity finishes; onDestroyView later calls leaveChannel again.
     */
    public void onEncCallClicked(View view) {
        onLocalHangup();

        leaveChannel();

        getActivity().finish();
    }

    /**
     * Time of the last unconfirmed back press; it starts at 0, so the first press always just
     * shows the prompt.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Example: a press at 10000 ms after a press at 9000 ms gives a gap of 1000 ms,
                // which is within 2000 ms, so the call ends; a press at 12500 ms gives 3500 ms and
                // only shows the toast again.
                if (secondTime - firstTime > 2000) {
                    //如果两次按键时间间隔大于2秒，则不退出
                    Toast.makeText(baseActivity, "再次点击挂断", Toast.LENGTH_SHORT).show();
                    //将第二次的时间赋值给first
                    firstTime = secondTime;
                } else {
                    //如果两次按键时间间隔小于2秒，则挂断
                    onEncCallClicked(null);
                }
                return true;
        }
        return false;
    }

    private void onEnterVideoPage() {
        // Sends the room id with an empty first parameter through a throwaway Handler, so any
        // reply is ignored.
        String mode = "removep2pvideo";
        String[] params = new String[]{"", userInfoHandler.getRoomid()};
        UsersThread_01198B usersThread = new UsersThread_01198B(mode, params, new Handler());
        Thread thread = new Thread(usersThread.runnable);
        thread.start();

        if (videoListener != null) {
            videoListener.videoPageEnter(userInfoHandler.getDirect());
        }

        // A customer-initiated call starts the clock after a 500 ms delay through handler, while a
        // host-initiated call starts it at once; any other direction never starts it.
        if (userInfoHandler.getDirect() == P2PVideoConst.GUKE_CALL_ZHUBO) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onStartTimecount();
                }
            }, 500);
        } else if (userInfoHandler.getDirect() == P2PVideoConst.ZHUBO_CALL_GUKE) {
            onStartTimecount();
        }

    }

    private void onStartTimecount() {
        //计时
        timerCounter.schedule(new TimerTask() {
            // Elapsed milliseconds owned by this task, advanced by 1000 on each run after
            // formatting.
            long t = 0;

            @Override
            public void run() {
                //每60秒回调一次
                if (t / 1000 % 60 == 0) {
                    minitesCount++;
                    onMinuteCallback();
                }

                // Example: t = 75000 gives 75000 / 60000 = 1 and 75000 / 1000 % 60 = 15, shown as
                // "01:15".
                final String curtime = String.format("%02d:%02d", t / 60000, t / 1000 % 60);
                t += 1000;

                // The timer thread cannot touch views, so the text update is posted to the UI
                // thread.
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txt_timer.setText(curtime);
                    }
                });
            }
        }, 0, 1000);

        if (videoListener != null) {
            videoListener.videoPageStartTimecount(userInfoHandler.getDirect());
        }
    }

    /**
     * Called on the timer thread; the listener call below therefore runs off the UI thread.
     */
    private void onMinuteCallback() {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

        if (videoListener != null) {
            videoListener.videoPageMinuteCallback(userInfoHandler.getDirect());
        }
    }

    private void onLocalHangup() {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(baseActivity, "挂断：" + txt_timer.getText() + "," +
                        minitesCount + "分钟", Toast.LENGTH_SHORT).show();
            }
        });

        if (videoListener != null) {
            // Passes the call direction, the displayed duration text and the started-minute count.
            videoListener.videoPageHangup(userInfoHandler.getDirect(), txt_timer.getText().toString(), minitesCount);
        }
    }

    private void onGukeHangup() {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(baseActivity, "对方挂断：" + txt_timer.getText() + "," +
                        minitesCount + "分钟", Toast.LENGTH_SHORT).show();
            }
        });

        if (videoListener != null) {
            videoListener.videoPageGukeHangup(userInfoHandler.getDirect(), txt_timer.getText().toString(), minitesCount);
        }
    }


    /*
	 * 接收打赏消息的广播接受者
	 */
    private class MsgOperReciverlw extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取intent里的数据
            final String content = intent.getStringExtra("content");
            intent.getStringExtra("msgid");
            // A missing content extra or fewer than four comma-separated fields is ignored without
            // showing anything.
            if (content == null) {
                return;
            }
            // Example: "a,b,50,pic" shows image "pic" and the amount 50 from fields 3 and 2.
            final String[] parts = content.split(",");
            if (parts.length < 4) {
                return;
            }

            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lwl.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(parts[3], imglw, options);
                    pricelw.setText("收到打赏！+" + parts[2] + "呼币");
                    // Created on the UI thread, so the hide runs there after 3000 ms; another
                    // reward that arrives inside that window is hidden by the earlier timeout.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lwl.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            });
        }
    }
}
