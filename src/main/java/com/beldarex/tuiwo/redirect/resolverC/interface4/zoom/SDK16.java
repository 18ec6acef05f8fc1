/*
 * Wraps View.postOnAnimation, which needs API 16 and runs the Runnable on the next animation
 * frame, in a class marked for that API level.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface4.zoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
