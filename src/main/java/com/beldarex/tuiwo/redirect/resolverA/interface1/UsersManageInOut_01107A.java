/*
 * Checks for a newer app version with one blocking request. It always sends what 100 to the
 * handler, so the screen hears back even when the server cannot be reached.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface1;

import android.os.Handler;

import com.beldarex.tuiwo.classroot.interface2.OkHttp;

import static com.beldarex.tuiwo.redirect.resolverA.interface4.HelpManager_01196A.toText;

/**
 * 版本检查: posts the server's {"version","url"} reply (or "") to the handler as what 100.
 */
public class UsersManageInOut_01107A {
    OkHttp okhttp = new OkHttp();

    public void check_update(String[] user, Handler handler) {
        String json = okhttp.requestPostBySyn("member01107?mode=A-user-search&model=check_update", user);
        handler.sendMessage(handler.obtainMessage(100, toText(json)));
    }
}
