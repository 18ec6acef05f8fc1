/*
 * Runs the ringing stage of a one-to-one call. onCreateView takes the user data and the video
 * handler from the host activity, fills in the peer's photo, name and price, then starts a ring
 * sound and a GeneralTimer built with 60. The call leaves this stage in one of two ways. It can
 * end through the jujue or qiuliao buttons, a second back press, a remote hangup or timeup
 * command, or the timer expiring. Or it can be answered, which is detected by
 * onFirstRemoteVideoDecoded for video calls and by onUserJoined for voice calls. Each path stops
 * the sound and timer and posts "removep2pvideo" for the room on a background thread. Every
 * notification goes to the optional IGukeVideoListener.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Aipeng_fragement_01198;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01198B;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.CallActivity;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IActivityListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IAgoraVideoEventListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.ICmdListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IGukeVideoListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IUserInfoHandler;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IVideoHandler;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.P2PVideoConst;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util.GeneralTimer;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util.MusicUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Receives remote command callbacks through ICmdListener, key events forwarded by the activity
 * through IActivityListener, and media engine events through IAgoraVideoEventListener.
 */
public class CallingFragment extends Fragment implements ICmdListener, IActivityListener, IAgoraVideoEventListener {
    private View fragmentView;
    private FrameLayout remoteContainer;
    private FrameLayout localContainer;
    private GeneralTimer callingTimer;
    private ImageView jujue;
    private ImageView qiuliao;
    private LinearLayout exit_tuichu;
    private RelativeLayout over_time;
    private IUserInfoHandler userInfoHandler;
    private IVideoHandler videoHandler;
    private LinearLayout give_gifts;
    private LinearLayout start_qiuliao;
    private LinearLayout return_linear;
    private TextView price;
    private TextView nickname;
    private ImageView photo;
    private DisplayImageOptions options = null;
    private PopupWindow popupWindow;
    private LinearLayout show_qiuliao;

    private LinearLayout price1;
    private LinearLayout text1;
    private TextView target_wait;

    private IGukeVideoListener videoListener;
    private Activity baseActivity;

    /**
     * Stays 0 until the "know" button in the refuse popup is tapped, which sets it to 1. While it
     * is 0, tapping jujue only shows the popup; after that, tapping jujue hangs up.
     */
    private int is_once = 0;

    private Intent intent;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseActivity = getActivity();
        // Both casts require the host activity to implement IUserInfoHandler and IVideoHandler;
        // otherwise onCreateView throws a ClassCastException.
        userInfoHandler = (IUserInfoHandler) baseActivity;
        videoHandler = (IVideoHandler) baseActivity;
        // The listener is fetched from a static getter and may be null, so every notify helper
        // below checks it before use.
        videoListener = GukeActivity.getGukeVideoListener();

        fragmentView = inflater.inflate(R.layout.frag_calling, null);

        // Order matters: initUIandEvent needs the handlers set above, and openCalling must run
        // after the views exist, because the timer callback writes to over_time, target_wait,
        // price1, text1 and exit_tuichu.
        initUIandEvent();
        openCalling();

        onEnterPreparePage();
        return fragmentView;
    }

    private void initUIandEvent() {
        photo = (ImageView)fragmentView.findViewById(R.id.photo);

        // The photo is decoded as RGB_565 and cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(userInfoHandler.getFromUserHeadpic(), photo, options);

        show_qiuliao = (LinearLayout) fragmentView.findViewById(R.id.show_qiuliao);

        target_wait = (TextView)fragmentView.findViewById(R.id.target_wait);

        over_time = (RelativeLayout) fragmentView.findViewById(R.id.over_time);

        price1 = (LinearLayout)fragmentView.findViewById(R.id.price1);
        text1 = (LinearLayout)fragmentView.findViewById(R.id.text1);


        exit_tuichu = (LinearLayout)fragmentView.findViewById(R.id.exit_tuichu);

        give_gifts = (LinearLayout)fragmentView.findViewById(R.id.give_gifts);

        // Only closes the host activity. It sends no command, does not stop the ring or timer, and
        // does not call cancelCalling.
        give_gifts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.finish();
            }
        });

        start_qiuliao = (LinearLayout) fragmentView.findViewById(R.id.start_qiuliao);
        start_qiuliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // The intent is kept in a field and replaced on each tap; the "select" extra tells
                // the opened screen which entry to show.
                intent = new Intent();
                intent.setClass(baseActivity , Aipeng_fragement_01198.class);
                intent.putExtra("select" , "求撩");
                baseActivity.startActivity(intent);
            }
        });

        return_linear = (LinearLayout) fragmentView.findViewById(R.id.return_linear);

        return_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.finish();
            }
        });


        price = (TextView)fragmentView.findViewById(R.id.price);

        // The price from the handler is placed between two fixed Chinese strings; for example, a
        // price of 5 gives "消耗5呼币/分钟".
        price.setText("消耗" + userInfoHandler.getPrice() + "呼币/分钟");

        nickname = (TextView)fragmentView.findViewById(R.id.nickname);

        nickname.setText(userInfoHandler.getFromUserName());

        jujue = (ImageView)fragmentView.findViewById(R.id.jujue);

         jujue.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The first tap only explains through a popup; the hangup runs only after the
                 // popup's "know" button has set is_once to 1.
                 if (is_once == 0) {

                     showPopupspWindow_refuse(v);

                 }else {

                     // The command code depends on who called: "2" for GUKE_CALL_ZHUBO, "12" for
                     // ZHUBO_CALL_GUKE, and "0" for any other direction.
                     String strCmd = "0";

                     if (userInfoHandler.getDirect() == P2PVideoConst.GUKE_CALL_ZHUBO) {
                         strCmd = "2";
                     } else if (userInfoHandler.getDirect() == P2PVideoConst.ZHUBO_CALL_GUKE) {
                         strCmd = "12";
                     }

                     String mode1 = "pushcmdmsg";

                     // Positional parameters for "pushcmdmsg": an empty first slot, then the local
                     // user's id, nickname and head picture from Util, the peer's id, the room id,
                     // the command code, and the call type as a decimal string.
                     String[] paramsMap1 = new String[]{
                             "",
                             Util.userid,
                             Util.nickname,
                             Util.headpic,
                             userInfoHandler.getFromUserId(),
                             userInfoHandler.getRoomid(),
                             strCmd,
                             userInfoHandler.getCallType() + ""
                     };

                     // The request runs on a new thread. Its result is delivered to the handler
                     // field, whose handleMessage only passes the message on to super.
                     UsersThread_01198B usersThread = new UsersThread_01198B(mode1, paramsMap1, handler);
                     Thread thread = new Thread(usersThread.runnable);
                     thread.start();

                     // cancelCalling(false) stops the ring and the timer, removes the room record
                     // and finishes the activity; onLocalHangup then reports the hangup to the
                     // listener.
                     cancelCalling(false);
                     onLocalHangup();
                 }
             }
         });

        qiuliao = (ImageView)fragmentView.findViewById(R.id.qiuliao);
        // Sends the same hangup command and cleanup as jujue's second tap, then also opens the
        // Aipeng_fragement_01198 screen with the same "select" extra as start_qiuliao.
        qiuliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strCmd = "0";

                if (userInfoHandler.getDirect() == P2PVideoConst.GUKE_CALL_ZHUBO) {
                    strCmd = "2";
                } else if (userInfoHandler.getDirect() == P2PVideoConst.ZHUBO_CALL_GUKE) {
                    strCmd = "12";
                }
                String mode1 = "pushcmdmsg";

                String[] paramsMap1 = new String[]{
                        "",
                        Util.userid,
                        Util.nickname,
                        Util.headpic,
                        userInfoHandler.getFromUserId(),
                        userInfoHandler.getRoomid(),
                        strCmd,
                        userInfoHandler.getCallType() + ""
                };

                UsersThread_01198B usersThread = new UsersThread_01198B(mode1, paramsMap1, handler);
                Thread thread = new Thread(usersThread.runnable);
                thread.start();

                cancelCalling(false);
                onLocalHangup();

                intent = new Intent();
                intent.setClass(baseActivity , Aipeng_fragement_01198.class);
                intent.putExtra("select" , "求撩");
                baseActivity.startActivity(intent);
            }
        });

        // The local preview is attached only for video calls. For any other call type,
        // remoteContainer and localContainer are never looked up and stay null.
        if(userInfoHandler.getCallType()==P2PVideoConst.P2P_VIDEO_CALL) {
            remoteContainer = (FrameLayout) fragmentView.findViewById(R.id.remote_video);
            localContainer = (FrameLayout) fragmentView.findViewById(R.id.local_video);
            localContainer.addView(videoHandler.getLocalSurfaceView());
        }
    }
    private void openCalling(){

        // Starts the ring sound, which stopPlay ends on every exit path: cancel, accept or
        // timeout.
        MusicUtil.playSound(1, 100);

        callingTimer = new GeneralTimer(60);
        callingTimer.start(new GeneralTimer.TimerCallback() {
            @Override
            public void onTimerEnd() {

                // The timeout codes mirror the hangup codes: "3" for GUKE_CALL_ZHUBO, "13" for
                // ZHUBO_CALL_GUKE, and "0" otherwise.
                String strCmd = "0";
                if (userInfoHandler.getDirect() == P2PVideoConst.GUKE_CALL_ZHUBO) {
                    strCmd = "3";
                } else if (userInfoHandler.getDirect() == P2PVideoConst.ZHUBO_CALL_GUKE) {
                    strCmd = "13";
                }
                String mode1 = "pushcmdmsg";

                String[] paramsMap1 = new String[]{
                        "",
                        Util.userid,
                        Util.nickname,
                        Util.headpic,
                        userInfoHandler.getFromUserId(),
                        userInfoHandler.getRoomid(),
                        strCmd,
                        userInfoHandler.getCallType() + ""
                };

                UsersThread_01198B usersThread = new UsersThread_01198B(mode1, paramsMap1, handler);
                Thread thread = new Thread(usersThread.runnable);
                thread.start();
                ((CallActivity) baseActivity).timedOut();

                MusicUtil.stopPlay();
                callingTimer.stop();

                String mode2 = "removep2pvideo";
                String[] paramsMap2 = new String[]{
                        "",
                        userInfoHandler.getRoomid()
                };
                UsersThread_01198B usersThread2 = new UsersThread_01198B(mode2, paramsMap2, handler);
                Thread thread2 = new Thread(usersThread2.runnable);
                thread2.start();

                // The view changes are posted with runOnUiThread, so they run on the UI thread
                // whichever thread invokes the timer callback.
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the over-time panel with a fixed message and hides the price, text
                        // and exit rows.
                        over_time.setVisibility(View.VISIBLE);
                        target_wait.setText("女神超时未接听");
                        price1.setVisibility(View.GONE);
                        text1.setVisibility(View.GONE);
                        exit_tuichu.setVisibility(View.GONE);

                    }
                });
                onLocalTimeout();

            }
        });
    }
    /**
     * isFromTimer set to true skips stopping the timer; every call in this class passes false. The
     * call always ends with baseActivity.finish().
     */
    private void cancelCalling(boolean isFromTimer){
        MusicUtil.stopPlay();
        if (isFromTimer == false) {
            callingTimer.stop();
        }

        String mode2 = "removep2pvideo";
        String[] paramsMap2 = new String[]{
                "",
                userInfoHandler.getRoomid()
        };
        UsersThread_01198B usersThread2 = new UsersThread_01198B(mode2, paramsMap2, handler);
        Thread thread2 = new Thread(usersThread2.runnable);
        thread2.start();


        baseActivity.finish();
    }

    /**
     * Holds the time in milliseconds of the last back press that showed the hint toast; 0 means
     * the first press always shows the hint.
     */
    private long firstTime = 0;

    /**
     * This is not a Fragment override, so it runs only if the host activity forwards key events.
     * Back needs two presses within 2000 ms. For example, a press at 10000 with firstTime 0 gives
     * a gap over 2000, so the toast shows and firstTime becomes 10000. A press at 11500 gives a
     * gap of 1500, so the call hangs up. The method returns true for back and false for any other
     * key.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:

                long secondTime = System.currentTimeMillis();

                // A press more than 2000 ms after the recorded one resets the window instead of
                // hanging up.
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(baseActivity, "再按一次可以挂断", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                } else {

                    String strCmd = "0";

                    if (userInfoHandler.getDirect() == P2PVideoConst.GUKE_CALL_ZHUBO) {
                        strCmd = "2";
                    } else if (userInfoHandler.getDirect() == P2PVideoConst.ZHUBO_CALL_GUKE) {
                        strCmd = "12";
                    }

                    String mode1 = "pushcmdmsg";

                    String[] paramsMap1 = new String[]{
                            "",
                            Util.userid,
                            Util.nickname,
                            Util.headpic,
                            userInfoHandler.getFromUserId(),
                            userInfoHandler.getRoomid(),
                            strCmd,
                            userInfoHandler.getCallType() + ""
                    };

                    UsersThread_01198B usersThread = new UsersThread_01198B(mode1, paramsMap1, handler);
                    Thread thread = new Thread(usersThread.runnable);
                    thread.start();

                    cancelCalling(false);
                    onLocalHangup();
                }
                return true;

        }
        return false;
    }

    /**
     * Ends only the ringing stage: it stops the sound and timer and removes the room record, but
     * unlike cancelCalling it leaves the activity open so the call can go on.
     */
    private void  acceptCalling(){
        MusicUtil.stopPlay();
        callingTimer.stop();

        String mode2 = "removep2pvideo";
        String[] paramsMap2 = new String[]{
                "",
                userInfoHandler.getRoomid()
        };
        UsersThread_01198B usersThread2 = new UsersThread_01198B(mode2, paramsMap2, handler);
        Thread thread2 = new Thread(usersThread2.runnable);
        thread2.start();
    }
    /**
     * Handles a hangup from the remote side. The listener is told first, then the local ringing
     * state is torn down and the activity finishes.
     */
    @Override
    public void onCmdHangup() {
        onZhuboHangup();
        cancelCalling(false);
    }
    @Override
    public void onCmdTimeup() {
        onZhuboTimeout();
        cancelCalling(false);
    }

    /**
     * Left empty; acceptance is taken from the media events onFirstRemoteVideoDecoded and
     * onUserJoined instead.
     */
    @Override
    public void onCmdAccept() {

    }

    @Override
    public void onFirstRemoteVideoDecoded() {
        onZhuboAccept();
        SurfaceView remoteSurface = videoHandler.getRemoteSurfaceView();
        if (remoteSurface != null){
            remoteContainer.addView(remoteSurface);
        }

        acceptCalling();

        // The Handler binds to the looper of the thread running this callback;
        // videoHandler.startVideo runs 500 ms after acceptCalling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoHandler.startVideo();
            }
        }, 500);
    }
    @Override
    public void onUserOffline() {

    }
    @Override
    public void onUserJoined() {
        Log.v("TTT", "CallingFragment.onUserJoined(): " + userInfoHandler.getCallType());
        if (userInfoHandler.getCallType() == P2PVideoConst.P2P_VOICE_CALL) {
            Log.v("TTT", "CallingFragment.onUserJoined()-2: " + userInfoHandler.getCallType());
            onZhuboAccept();
            acceptCalling();
            videoHandler.startVideo();
        }
    }

    @Override
    public void onJoinChannelSuccess() {

    }

    @Override
    public void onUserMuteVideo(boolean muted) {

    }

    /**
     * Created with the looper of the thread that constructs the fragment. It receives the request
     * results but handles none of them.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    private void onEnterPreparePage(){
        // The direction and peer id are reported once, at the end of onCreateView.
        Log.v("TTT", "onEnterPreparePage() videoListener=" + videoListener);
        if (videoListener != null) {
            videoListener.preparePageEnter(userInfoHandler.getDirect(), userInfoHandler.getFromUserId());
        }
    }
    /**
     * Each notify helper below is a no-op when videoListener is null. The Local variants report
     * actions taken on this device, and the Zhubo variants report remote commands.
     */
    private void  onLocalHangup(){
        if (videoListener != null) {
            videoListener.preparePageHangup(userInfoHandler.getDirect(), userInfoHandler.getCallType(),
                    userInfoHandler.getFromUserId(), userInfoHandler.getFromUserName(), userInfoHandler.getFromUserHeadpic());
        }
    }
    private void  onZhuboHangup(){
        if (videoListener != null) {
            videoListener.preparePageZhuboHangup(userInfoHandler.getDirect(), userInfoHandler.getCallType(),
                    userInfoHandler.getFromUserId(), userInfoHandler.getFromUserName(), userInfoHandler.getFromUserHeadpic());
        }
    }
    private void  onLocalAccept(){
        if (videoListener != null) {
            videoListener.preparePageAccept(userInfoHandler.getDirect());
        }
    }
    private void  onZhuboAccept(){
        if (videoListener != null) {
            videoListener.preparePageZhuboAccept(userInfoHandler.getDirect());
        }
    }
    private void  onLocalTimeout(){
        if (videoListener != null) {
            videoListener.preparePageTimeout(userInfoHandler.getDirect(), userInfoHandler.getCallType(),
                    userInfoHandler.getFromUserId());
        }
    }
    private void  onZhuboTimeout(){
        if (videoListener != null) {
            videoListener.preparePageZhuboTimeout(userInfoHandler.getDirect(), userInfoHandler.getCallType(),
                    userInfoHandler.getFromUserId());
        }
    }
    /**
     * Inflates not_wait_01198 into a focusable, full-width popup centred on the tapped view and
     * dims the activity window to alpha 0.4 while the popup shows.
     */
    public void showPopupspWindow_refuse(View parent) {
        //设置contentView
        LayoutInflater mLayoutInflater = (LayoutInflater) baseActivity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        View layout = mLayoutInflater.inflate(R.layout.not_wait_01198, null);

        TextView know = (TextView) layout.findViewById(R.id.know);

        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping "know" is the only place that sets is_once to 1; it also reveals
                // show_qiuliao.
                is_once = 1;
                popupWindow.dismiss();
                show_qiuliao.setVisibility(View.VISIBLE);
            }
        });

        popupWindow = new PopupWindow(layout,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        // On dismiss, window alpha is reset to 1 and FLAG_DIM_BEHIND is added before the
        // attributes are written back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams
                        .FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });

    }
}
