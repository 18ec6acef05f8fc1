/*
 * Encodes call commands as comma-joined chat message bodies and decodes received ones. send builds
 * the body from the call and this user's identity in Util and hands it to ChatModelImpl under type
 * ACTION. On the other side, receive parses the body and either starts ZhuboActivity for a new
 * call or rebroadcasts the command locally, where CallActivity's receiver picks it up by room.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.beldarex.tuiwo.classroot.util.Util;
import com.beldarex.tuiwo.redirect.resolverA.uiface.Rob_order_01196;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.CallActivity;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.P2PVideoConst;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.guke.ZhuboInfo;
import com.beldarex.tuiwo.redirect.resolverB.interface4.agora.zhubo.ZhuboActivity;
import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.ChatModel.ChatModelImpl;

import java.util.Arrays;

/**
 * Call signalling between the two apps, as chat messages of type p2p_cmd (server.md 7.3):
 * "roomid,fromId,fromName,fromHeadpic,cmd,callType,price卍p2p_cmd卍time卍fromName卍fromHeadpic".
 * cmd "0" a new call, "1" answered, "2" left the call, "3" the ringing timed out. A new call opens
 * the host's page; the other commands go to the open call page as the broadcast ACTION with extras
 * roomid and cmd.
 */
public class CallCmd {
    public static final String ACTION = "p2p_cmd";

    /** Sends cmd about the call to info's peer. */
    public static void send(ZhuboInfo info, String cmd) {
        // Field order: room, sender id, name, picture, cmd, call type, price. The name may itself
        // contain commas, which is why receive reads the tail fields from the end.
        sendTyped(info.getUserId(), info.getRoomid() + "," + Util.userid + "," + Util.nickname + "," + Util.headpic
                + "," + cmd + "," + info.getCallType() + "," + info.getPrice(), ACTION);
    }

    /** Sends an IM message of the type that managerlistener hands on without storing it. */
    public static void sendTyped(String peerId, String content, String type) {
        ChatModelImpl.sendBody(peerId, content, type, null);
    }

    /** Field 0 of a p2p_cmd message received. */
    public static void receive(Context context, String content) {
        String[] f = content.split(",");
        int n = f.length;
        // Seven fields is the minimum. Anything shorter is dropped silently.
        if (n < 7) {
            return;
        }
        // Fields are counted from the end. For fields r,u,a,b,p,0,1,5 (name "a,b"), n is 8: cmd is
        // f[5] "0", call type f[6] "1", price f[7] "5", picture f[4] "p".
        String cmd = f[n - 3];
        if (!cmd.equals("0")) {
            // Only the room and cmd are passed on. The open page checks the room.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION).putExtra("roomid", f[0]).putExtra("cmd", cmd));
            return;
        }
        // Rejoins fields 2 up to n-5, so in the example above f[2] and f[3] become the name "a,b"
        // again.
        String name = TextUtils.join(",", Arrays.copyOfRange(f, 2, n - 4));
        // Any type but "2" counts as video. The direction is always GUKE_CALL_ZHUBO, since the
        // side receiving a new call is the host.
        ZhuboInfo caller = new ZhuboInfo(f[1], name, f[n - 4], f[0], P2PVideoConst.GUKE_CALL_ZHUBO,
                f[n - 2].equals("2") ? P2PVideoConst.P2P_VOICE_CALL : P2PVideoConst.P2P_VIDEO_CALL, f[n - 1]);
        // When ZB_STATUS is not 1, the caller gets an immediate hang-up and no page opens.
        if (Rob_order_01196.ZB_STATUS != 1) {
            send(caller, "2");
            return;
        }
        // NEW_TASK is added because context need not be an Activity.
        context.startActivity(new Intent(context, ZhuboActivity.class).putExtra(CallActivity.EXTRA_INFO, caller)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
