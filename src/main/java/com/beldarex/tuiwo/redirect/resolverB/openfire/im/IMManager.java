package com.beldarex.tuiwo.redirect.resolverB.openfire.im;

import android.content.Context;

import org.json.JSONObject;

public class IMManager {
    public void initIMManager(JSONObject user, Context context) {
    }

    public void xmppDisconnect() {
    }
}
