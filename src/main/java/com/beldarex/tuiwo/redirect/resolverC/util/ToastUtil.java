/*
 * Shows the given text in a short-duration Android toast built from the caller's context.
 */
package com.beldarex.tuiwo.redirect.resolverC.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
