package com.beldarex.tuiwo.classroot.preprocessing;

public class VideoPreProcessing {

    static{
        System.loadLibrary("apm-plugin-video-preprocessing");
    }

    public native void enablePreProcessing(boolean enable);

    public native void setSmoothLevel(int level);

    public native void setSkinWhiteLevel(int level);

    public native void enableSkinWhite(boolean enable);

}
