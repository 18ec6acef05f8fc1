/*
 * Ringing page for the host. onCreateView reads the caller and call terms through
 * IUserInfoHandler, fills the shared calling layout, wires answer and refuse, starts the ring and
 * a 60-second timer, and reports page entry to the static IZhuboVideoListener. Every exit path
 * tells the listener which way ringing ended, then finishes the activity, whose onDestroy leaves
 * the channel. onDestroyView stops the ring and the timer whichever path is taken.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora.zhubo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.tuiwo.R;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.CallActivity;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IActivityListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.ICmdListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IUserInfoHandler;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IZhuboVideoListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.P2PVideoConst;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util.GeneralTimer;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util.MusicUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The host's ringing page, on the caller's ringing layout: the caller's photo and name, video or
 * voice, the price per minute, 接听 and 拒绝, and the ring for up to 60 s. 接听 shows the call
 * (startVideo); 拒绝 or back, her time-out, and the caller's hang-up or time-out close the page
 * (leaving the channel tells the caller). VideoZhuboManager gets each stage.
 */
public class ZhuboCallingFragment extends Fragment implements ICmdListener, IActivityListener {
    /**
     * These three are set in onCreateView, so they are null until the view exists.
     */
    private CallActivity baseActivity;
    private IUserInfoHandler userInfoHandler;
    private IZhuboVideoListener videoListener;
    /**
     * Sixty seconds of ringing before the host's side gives up.
     */
    private final GeneralTimer callingTimer = new GeneralTimer(60);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseActivity = (CallActivity) getActivity();
        userInfoHandler = baseActivity;
        // Reads the static field set by ZhuboActivity.onCreate, which runs before this page is
        // shown.
        videoListener = ZhuboActivity.getZhuboVideoListener();
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.frag_calling, null);
        ImageLoader.getInstance().displayImage(userInfoHandler.getFromUserHeadpic(), (ImageView) view.findViewById(R.id.photo));
        ((TextView) view.findViewById(R.id.nickname)).setText(userInfoHandler.getFromUserName());
        ((TextView) view.findViewById(R.id.target_wait)).setText(
                userInfoHandler.getCallType() == P2PVideoConst.P2P_VIDEO_CALL ? "邀请你视频通话" : "邀请你语音通话");
        ((TextView) view.findViewById(R.id.price)).setText(userInfoHandler.getPrice() + "呼币/分钟");
        // The layout is shared with the caller's ringing page. This hides text1, relabels both
        // buttons, swaps in a call icon and shows the answer button, so it reads as an incoming
        // call.
        view.findViewById(R.id.text1).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.jujue_text)).setText("拒绝");
        ((TextView) view.findViewById(R.id.qiuliao_text)).setText("接听");
        ((ImageView) view.findViewById(R.id.qiuliao)).setImageResource(android.R.drawable.ic_menu_call);
        view.findViewById(R.id.show_qiuliao).setVisibility(View.VISIBLE);
        view.findViewById(R.id.jujue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse();
            }
        });
        view.findViewById(R.id.qiuliao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears of the answer before startVideo replaces this page, which
                // destroys the view and so stops the ring and the timer.
                videoListener.preparePageAccept(userInfoHandler.getDirect());
                baseActivity.startVideo();
            }
        });

        // A loop count of 100 plays the ring 101 times unless stopped. MusicUtil.init has already
        // run in ZhuboActivity.onCreate.
        MusicUtil.playSound(1, 100);
        callingTimer.start(new GeneralTimer.TimerCallback() {
            @Override
            public void onTimerEnd() {
                // timedOut comes first: it sets peerDone and sends the time-out command, so
                // finishing the activity afterwards sends no hang-up.
                baseActivity.timedOut();
                videoListener.preparePageTimeout(userInfoHandler.getDirect());
                // Finishing leaves the channel in the activity's onDestroy.
                baseActivity.finish();
            }
        });
        // Reported only after the ring and the timer have started.
        videoListener.preparePageEnter(userInfoHandler.getDirect());
        return view;
    }

    /**
     * Passes the caller's details to the listener. Finishing then leaves the channel, and since no
     * end has been exchanged, the caller is sent a hang-up.
     */
    private void refuse() {
        videoListener.preparePageHangup(userInfoHandler.getDirect(), userInfoHandler.getCallType(),
                userInfoHandler.getFromUserId(), userInfoHandler.getFromUserName(), userInfoHandler.getFromUserHeadpic());
        baseActivity.finish();
    }

    /** The ring stops whichever way the ringing ends. */
    @Override
    public void onDestroyView() {
        // Runs after answer, refusal, time-out or the caller's end alike, since each one replaces
        // or finishes this page.
        MusicUtil.stopPlay();
        callingTimer.stop();
        super.onDestroyView();
    }

    /**
     * Left empty. After it returns, CallActivity still calls engine.remoteJoined for a "1".
     */
    @Override
    public void onCmdAccept() {
    }

    @Override
    public void onCmdHangup() {
        // Reached only while the engine has no remote side joined. CallActivity has already set
        // peerDone, so finishing sends nothing back.
        videoListener.preparePageGukeHangup(userInfoHandler.getDirect());
        baseActivity.finish();
    }

    @Override
    public void onCmdTimeup() {
        // Same as a hang-up: peerDone is already set, so finishing sends no hang-up to a caller
        // that timed out.
        videoListener.preparePageGukeTimeout(userInfoHandler.getDirect());
        baseActivity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Back refuses the call. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Other keys fall through to the activity's default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        refuse();
        return true;
    }
}
