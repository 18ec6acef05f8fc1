/*
 * Subclass of ChatAdapter_service that adds nothing, so rows render exactly as in that adapter
 * under a separate class name.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.interface4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.ListView;

import com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.bean.Msg;

import java.util.List;

/**
 * The rows of the one-to-one chat (ChatActivity_KF): the same rows as ChatAdapter_service.
 */
public class ChatAdapter_KF extends ChatAdapter_service {
    /**
     * Passes every argument unchanged to ChatAdapter_service, in the same order.
     */
    public ChatAdapter_KF(Context mContext, List<Msg> list, String logo, Activity activity, ListView mListView, Handler mHandler, String wordchat_price) {
        super(mContext, list, logo, activity, mListView, mHandler, wordchat_price);
    }
}
