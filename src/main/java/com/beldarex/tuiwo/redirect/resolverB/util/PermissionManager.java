/*
 * Checks runtime permissions and asks for the missing ones, remembering one pending request in
 * static fields. requestPermissions stores the request code and listener before it asks. The
 * Activity must forward its onRequestPermissionsResult here, where the listener is called only if
 * every answer is a grant.
 */
package com.beldarex.tuiwo.redirect.resolverB.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks them, asks for the missing ones, and tells the request's listener
 * once the Activity hands the answer on through onRequestPermissionsResult.
 */
public class PermissionManager {
    /**
     * Only one request can wait at a time, so a second request made before the first answer
     * replaces this code and listener.
     */
    private static int pendingCode;
    private static PermissionListener pendingListener;

    public static boolean checkSinglePermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!checkSinglePermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions not yet granted; when none is missing the listener is told at once. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionListener listener) {
        // Only the missing permissions are asked for; for example, of [A, B] with A already
        // granted, only B is sent.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkSinglePermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionGranted();
            return;
        }
        pendingCode = requestCode;
        pendingListener = listener;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers for another code, or answers that arrive with nothing pending, are ignored.
        if (pendingListener == null || requestCode != pendingCode) {
            return;
        }
        PermissionListener listener = pendingListener;
        // Cleared before the results are read, so a denied or empty answer also drops the
        // listener, and it is called at most once.
        pendingListener = null;
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // Any single denial ends here without calling the listener.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        listener.onAllPermissionGranted();
    }
}
