/*
 * Host-side call page. It builds a fresh VideoZhuboManager as the static listener the pages read,
 * marks the host busy and shows the ringing page. startVideo, called when she answers, sends the
 * accept command, tells the engine the caller is in, and shows ZhuboVoiceFragment for both call
 * types.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora.zhubo;

import android.os.Bundle;

import com.beldarex.tuiwo.redirect.resolverA.uiface.Rob_order_01196;
import com.beldarex.tuiwo.redirect.resolverB.interface4.VideoZhuboManager;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.CallActivity;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IZhuboVideoListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.P2PVideoConst;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util.CallCmd;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util.MusicUtil;

/**
 * The host's page of a call placed to her, opened by CallCmd on the new-call command with the
 * caller as ZhuboInfo extra. The host is busy (Rob_order_01196.ZB_STATUS 2 until VideoZhuboManager
 * frees her); ZhuboCallingFragment rings, and when she answers the caller is told (accept command)
 * and ZhuboVoiceFragment shows the call. VideoZhuboManager gets the page's stage events.
 */
public class ZhuboActivity extends CallActivity {
    /**
     * Static and replaced on every onCreate, so pages always read the manager of the newest host
     * page.
     */
    private static IZhuboVideoListener zhuboVideoListener;

    public static IZhuboVideoListener getZhuboVideoListener() {
        return zhuboVideoListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the application context, so the manager does not hold this activity.
        zhuboVideoListener = new VideoZhuboManager(getApplicationContext());
        // Set at once, so CallCmd.receive, which requires 1, refuses further new calls while this
        // one runs.
        Rob_order_01196.ZB_STATUS = 2;
        MusicUtil.init(this);
        show(new ZhuboCallingFragment());
    }

    /** She answers. */
    @Override
    public void startVideo() {
        // Sent before the engine and page change. The caller's CallActivity reacts to "1" by
        // calling remoteJoined on its own engine.
        CallCmd.send(info, "1");
        // The host does for herself what the caller does on receiving "1": remote video only for a
        // video call.
        engine.remoteJoined(info.getCallType() == P2PVideoConst.P2P_VIDEO_CALL);
        show(new ZhuboVoiceFragment());
    }
}
