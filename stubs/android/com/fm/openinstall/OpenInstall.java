package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONObject;

/**
 * Stand-in for OpenInstall (install attribution SDK; not served, its servers cannot be had).
 * Only the members the app calls. A wake-up link's data is read from the Intent's URI itself:
 * query parameter "channel" is the channel code, the other parameters become the bound data as a
 * JSON object (e.g. ...?channel=c1&code=42 gives channel "c1" and data {"code":"42"}).
 * Install attribution needs the service, so the install data is always empty.
 */
public class OpenInstall {
    public static void getInstall(AppInstallAdapter adapter) {
        // The adapter is called at once, on the caller's thread, before getInstall returns;
        // OpenInstall answers later, after its server has replied.
        adapter.onInstall(new AppData("", ""));
    }

    /** Calls the adapter only when the Intent carries a link (ACTION_VIEW with a URI). */
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (adapter == null || uri == null || !Intent.ACTION_VIEW.equals(intent.getAction()) || uri.isOpaque()) {
            return false;
        }
        JSONObject data = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                if (!"channel".equals(name)) {
                    data.put(name, uri.getQueryParameter(name));
                }
            }
        } catch (Exception e) {
            return false;
        }
        adapter.onWakeUp(new AppData(uri.getQueryParameter("channel"), data.length() == 0 ? "" : data.toString()));
        return true;
    }

    /** Registration statistics go to the service: nothing to report to here. */
    public static void reportRegister() {
    }
}
