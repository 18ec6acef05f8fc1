package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for JPush's JPushInterface (push service; not served, and its servers cannot be had).
 * Only the member the app calls. No push channel exists here, so the alias is only logged.
 */
public class JPushInterface {
    public static void setAlias(Context context, int sequence, String alias) {
        // No alias-operation result ever reaches the app's receiver here, unlike JPush, which
        // reports the outcome of setAlias asynchronously.
        Log.d("JPushInterface", "setAlias " + sequence + " " + alias + " (no push service)");
    }
}
