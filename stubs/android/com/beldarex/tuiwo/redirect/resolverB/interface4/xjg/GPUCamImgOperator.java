package com.beldarex.tuiwo.redirect.resolverB.interface4.xjg;

import android.content.Context;

/**
 * Plain stand-in for the XJG AR SDK's camera/filter operator (a camera and its GL filter engine
 * are not rebuilt). Only the members the app uses: the filter names, the view it works on, and a
 * camera switch with no camera behind it.
 */
public class GPUCamImgOperator {
    public enum GPUImgFilterType { NONE, HEALTHY, NOSTALGIA, COOL, EMERALD, EVERGREEN, CRAYON }

    public Context context;
    public LuoGLCameraView luoGLBaseView;

    public void switchCamera() {
    }
}
