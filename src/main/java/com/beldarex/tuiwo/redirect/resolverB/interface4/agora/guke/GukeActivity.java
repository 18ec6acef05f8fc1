/*
 * Starts and runs the caller's side of a call. startCallZhubo keeps the listener in a static
 * field, which the pages read through getGukeVideoListener, and opens this activity with the
 * ZhuboInfo extra. After the base class has begun joining the channel, onCreate sets up the camera
 * preview, posts pushp2pvideo on a worker thread, sends the new-call command and shows the ringing
 * page. startVideo then switches to the video or voice page.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverB.interface3.UsersThread_01198B;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.CallActivity;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.IGukeVideoListener;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.P2PVideoConst;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util.CallCmd;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util.MusicUtil;
import com.beldarex.tuiwo.redirect.resolverB.interface4.xjg.LuoGLCameraView;

/**
 * The caller's call page: rings the peer (pushp2pvideo to the server, a new-call command by chat),
 * shows CallingFragment, then GukeVideoFragment (video) or GukeVoiceFragment (voice) once the peer
 * is in the channel. The listener handed to startCallZhubo (a VideoGukeManager) gets the pages'
 * stage events.
 */
public class GukeActivity extends CallActivity {
    /**
     * Static, so a second call started before the first page closes replaces the listener that the
     * first page's fragments read.
     */
    private static IGukeVideoListener gukeVideoListener;

    public static void startCallZhubo(Context context, ZhuboInfo info, IGukeVideoListener listener) {
        gukeVideoListener = listener;
        Intent intent = new Intent(context, GukeActivity.class);
        intent.putExtra(EXTRA_INFO, info);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context. An Activity context keeps the call page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static IGukeVideoListener getGukeVideoListener() {
        return gukeVideoListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MusicUtil.init(this);
        engine.setupLocalVideo(new LuoGLCameraView(this));
        // Holds the caller's id, nickname and picture from Util, then the peer's id, the room, the
        // price and the call type as text.
        String[] params = {"", Util.userid, Util.nickname, Util.headpic, info.getUserId(), info.getRoomid(),
                info.getPrice(), info.getCallType() + ""};
        // The request runs on its own thread. The Handler, created here on the main thread, is
        // bound to the main looper.
        new Thread(new UsersThread_01198B("pushp2pvideo", params, new Handler()).runnable).start();
        // Command "0" opens the host's page on the other side. It is sent without waiting for
        // pushp2pvideo.
        CallCmd.send(info, "0");
        show(new CallingFragment());
    }

    /** The peer is in the channel: the video or voice page. */
    @Override
    public void startVideo() {
        show(info.getCallType() == P2PVideoConst.P2P_VIDEO_CALL ? new GukeVideoFragment() : new GukeVoiceFragment());
    }
}
