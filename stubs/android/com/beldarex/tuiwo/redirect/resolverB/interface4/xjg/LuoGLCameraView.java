package com.beldarex.tuiwo.redirect.resolverB.interface4.xjg;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Plain stand-in for the XJG AR SDK's camera preview view (a device camera and its GL beauty
 * renderer are not rebuilt): an empty SurfaceView holding the place of the local video.
 */
public class LuoGLCameraView extends SurfaceView {
    public LuoGLCameraView(Context context) {
        super(context);
    }
}
