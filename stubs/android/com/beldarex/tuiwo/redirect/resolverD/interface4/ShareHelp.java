package com.beldarex.tuiwo.redirect.resolverD.interface4;

import android.os.Handler;
import android.util.Log;

/**
 * Plain stand-in for the app's WeChat/QQ sign-in helper (sign-in services: the WeChat app's
 * authorisation and the QQ SDK cannot be had here). Only the members the app calls. Without a real
 * sign-in service nobody is signed in: no reply (20000 / 20001) is ever posted to the handler.
 */
public class ShareHelp {
    private static final String TAG = "ShareHelp";

    public void wx_login(Handler handler, String flag) {
        Log.w(TAG, "WeChat sign-in is not available");
    }

    public void QQ_login(Handler handler, String flag) {
        Log.w(TAG, "QQ sign-in is not available");
    }

    /** Forgets the WeChat authorisation: there is none to forget. */
    public void wx_delete() {
    }
}
