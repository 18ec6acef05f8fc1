/*
 * Runs a one-to-one call page. onCreate reads the ZhuboInfo extra, keeps the screen on, builds the
 * RTC engine with this activity as its event listener, registers for local CallCmd broadcasts and
 * joins the channel named by the room id. Fragments shown through show() reach the call data and
 * engine controls by casting the activity to IUserInfoHandler and IVideoHandler. Engine events are
 * forwarded on the UI thread to whatever page is current. Peer commands are matched on room id
 * before onCmd acts on them. The peerDone flag is shared by onCmd, timedOut and leaveChannel, so
 * the peer is told at most once that the call ended.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke.ZhuboInfo;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util.CallCmd;

/**
 * A page of a one-to-one call: shows one call fragment at a time, answers the fragments'
 * IUserInfoHandler / IVideoHandler casts from the ZhuboInfo extra and the RTC engine, and hands
 * the engine's events, the peer's commands (CallCmd broadcasts of this room) and key-up to the
 * fragment shown, on the UI thread. Leaving the channel tells the peer (hang-up command) unless
 * the peer has ended the call or has been told of a timeout.
 */
public abstract class CallActivity extends FragmentActivity implements IUserInfoHandler, IVideoHandler, IAgoraVideoEventListener {
    /**
     * Key of the ZhuboInfo extra that GukeActivity.startCallZhubo and CallCmd.receive put into the
     * Intent and onCreate reads back.
     */
    public static final String EXTRA_INFO = "info";
    protected ZhuboInfo info;
    protected RtcEngine engine;
    /**
     * The fragment last passed to show. Every relayed event, command and key is checked against a
     * listener interface on this field, so each page implements only the interfaces it needs.
     */
    private Fragment page;
    /** The peer has ended the call or has been told that I did. */
    private boolean peerDone;

    /**
     * Registered in onCreate and unregistered in onDestroy. LocalBroadcastManager delivers on the
     * main thread, so onCmd never races the UI.
     */
    private final BroadcastReceiver cmdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Commands for other rooms are dropped here, so a broadcast belonging to another call
            // cannot act on this page.
            if (info.getRoomid().equals(intent.getStringExtra("roomid"))) {
                onCmd(intent.getStringExtra("cmd"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = (ZhuboInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The engine reports to this activity's listener methods below. relay moves each event to
        // the UI thread before any page sees it.
        engine = new RtcEngine(this, this);
        // Registered before the join, so commands are heard from the start of the call.
        LocalBroadcastManager.getInstance(this).registerReceiver(cmdReceiver, new IntentFilter(CallCmd.ACTION));
        // Subclasses call super.onCreate first, so the channel join is already under way when they
        // show their first page.
        engine.joinChannel(info.getRoomid());
    }

    /**
     * Replaces whatever fills the content view. commitAllowingStateLoss lets a page switch happen
     * even after state is saved, such as when a command arrives in the background, at the cost of
     * that switch not surviving a restore.
     */
    protected void show(Fragment fragment) {
        // page is set before the transaction runs, so events arriving before the fragment attaches
        // already go through the new page's type checks.
        page = fragment;
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    /** The peer's command: "1" answered, "2" left the call, "3" the ringing timed out there. */
    private void onCmd(String cmd) {
        if (cmd.equals("1")) {
            if (page instanceof ICmdListener) {
                ((ICmdListener) page).onCmdAccept();
            }
            // Passes true for P2P_VIDEO_CALL and false for voice, so the engine takes remote video
            // only on a video call.
            engine.remoteJoined(info.getCallType() == P2PVideoConst.P2P_VIDEO_CALL);
        } else if ((cmd.equals("2") || cmd.equals("3")) && !peerDone) {
            // Set first so that the leaveChannel triggered when the page closes does not send a
            // hang-up back to a peer that already ended the call.
            peerDone = true;
            // Once the peer is in the channel, the engine handles the departure. While still
            // ringing, the page is told which way the peer ended: "2" hang-up, "3" time-out.
            if (engine.isRemoteJoined()) {
                engine.remoteLeft();
            } else if (page instanceof ICmdListener) {
                if (cmd.equals("2")) {
                    ((ICmdListener) page).onCmdHangup();
                } else {
                    ((ICmdListener) page).onCmdTimeup();
                }
            }
        }
    }

    /** The ringing timed out on this side: the peer is told so (timeout command) instead of a hang-up. */
    public void timedOut() {
        // Set before sending, so the leaveChannel run from onDestroy does not add a hang-up after
        // the time-out command.
        peerDone = true;
        CallCmd.send(info, "3");
    }

    @Override
    protected void onDestroy() {
        // Unregistered before leaving, so no command is handled while the channel is being left.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cmdReceiver);
        // Covers every way the page closes. If no end has been exchanged yet, the peer receives a
        // hang-up here.
        leaveChannel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The current page gets the key first. The default handling runs only when the page does
        // not consume it, which lets a page turn back into a refusal.
        if (page instanceof IActivityListener && ((IActivityListener) page).onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // ---- engine events, to the page on the UI thread

    private void relay(final int event, final boolean muted) {
        // One int per event lets a single Runnable serve all five callbacks. The page's type is
        // checked when the Runnable runs, not when the event fires, so an event that reaches the
        // UI thread after a page switch goes to the new page.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(page instanceof IAgoraVideoEventListener)) {
                    return;
                }
                IAgoraVideoEventListener l = (IAgoraVideoEventListener) page;
                // Codes 0 to 3 map to the first four callbacks. Any other code, 4 in practice, is
                // the mute event, and muted is read only there.
                switch (event) {
                    case 0: l.onJoinChannelSuccess(); break;
                    case 1: l.onUserJoined(); break;
                    case 2: l.onUserOffline(); break;
                    case 3: l.onFirstRemoteVideoDecoded(); break;
                    default: l.onUserMuteVideo(muted);
                }
            }
        });
    }

    @Override public void onJoinChannelSuccess() { relay(0, false); }
    @Override public void onUserJoined() { relay(1, false); }
    @Override public void onUserOffline() { relay(2, false); }
    @Override public void onFirstRemoteVideoDecoded() { relay(3, false); }
    @Override public void onUserMuteVideo(boolean muted) { relay(4, muted); }

    // ---- IUserInfoHandler

    @Override public int getCallType() { return info.getCallType(); }
    @Override public String getRoomid() { return info.getRoomid(); }
    @Override public int getDirect() { return info.getDirect(); }
    @Override public String getPrice() { return info.getPrice(); }
    @Override public String getFromUserId() { return info.getUserId(); }
    @Override public String getFromUserName() { return info.getName(); }
    @Override public String getFromUserHeadpic() { return info.getHeadpic(); }

    // ---- IVideoHandler

    /** The view off its former container, so the next page can add it. */
    private static SurfaceView detached(SurfaceView view) {
        // A SurfaceView may have only one parent, and Android throws when adding a child that
        // already has one. The view is therefore pulled from the previous page's layout first. A
        // null or parentless view is returned unchanged.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Each call detaches the engine's view, so asking again for a view already shown removes it
     * from the page showing it.
     */
    @Override public SurfaceView getLocalSurfaceView() { return detached(engine.getLocalView()); }
    @Override public SurfaceView getRemoteSurfaceView() { return detached(engine.getRemoteView()); }
    @Override public void muteLocalVideoStream(boolean isMuted) { engine.muteLocalVideoStream(isMuted); }
    @Override public void switchCamera() { engine.switchCamera(); }
    @Override public void switchSpeakerphone(boolean isOn) { engine.setEnableSpeakerphone(isOn); }
    /** The video page's mute_sound button: true while it is selected, i.e. the peer's sound is off. */
    @Override public void enableLocalAudio(boolean selected) { engine.muteSound(selected); }
    @Override public void enableAudio() { engine.enableAudio(); }
    @Override public void muteAllRemoteVideoStreams(boolean muted) { engine.muteAllRemoteVideoStreams(muted); }
    @Override public void muteLocalAudioStream(boolean micOff) { engine.muteLocalAudioStream(micOff); }

    @Override
    public void leaveChannel() {
        // A hang-up is sent only when the engine reports a leave and peerDone is still false.
        // onDestroy calls this again after a page has done so, and the flag stops the duplicate
        // command.
        if (engine.leaveChannel() && !peerDone) {
            peerDone = true;
            CallCmd.send(info, "2");
        }
    }
}
