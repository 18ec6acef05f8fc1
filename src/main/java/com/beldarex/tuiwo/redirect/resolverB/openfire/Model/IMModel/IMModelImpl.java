/*
 * Thin subclass that adds call invitations. They go through the inherited send, so they are
 * stored, listed in the session and broadcast like any other message.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.Model.IMModel;

import android.content.Context;

import com.beldarex.tuiwo.redirect.resolverB.openfire.Model.ChatModel.ChatModelImpl;

/**
 * Sends call invitations to one peer as chat messages of type reward_anchor.
 */
public class IMModelImpl extends ChatModelImpl {
    public IMModelImpl(Context context, String peerId, String peerHeadpic, String peerName) {
        super(context, peerId, peerHeadpic, peerName);
    }

    /** content: "发出一个视频邀请" or "发出一个语音邀请"; kind: "视频" or "语音". */
    public void sendVideoRequest(String content, String kind) {
        // The preview wraps kind in brackets, so "视频" gives "[视频邀请]".
        send(content, content, "reward_anchor", null, "[" + kind + "邀请]");
    }
}
