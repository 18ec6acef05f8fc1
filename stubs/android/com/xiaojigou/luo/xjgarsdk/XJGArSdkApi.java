package com.xiaojigou.luo.xjgarsdk;

import android.content.Context;

/**
 * Plain stand-in for the XJG AR (beauty camera) SDK's XJGArSdkApi (not served; a GL camera
 * renderer is not rebuilt). Only the members the app calls: the beauty, filter and sticker
 * settings are accepted and have no effect on a picture.
 */
public class XJGArSdkApi {
    public static void XJGARSDKChangeFilter(String filterName) {
    }

    public static void XJGARSDKSetShowStickerPapers(boolean show) {
    }

    public static void XJGARSDKChangeStickpaper(String path) {
    }

    /** The folder the SDK keeps its resources (e.g. StickerPapers/) in: the app's files folder. */
    public static String getPrivateResDataDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static void XJGARSDKSetThinChinParam(int value) {
    }

    public static void XJGARSDKSetBigEyeParam(int value) {
    }

    public static void XJGARSDKSetSkinSmoothParam(int value) {
    }

    public static void XJGARSDKSetWhiteSkinParam(int value) {
    }

    public static void XJGARSDKSetRedFaceParam(int value) {
    }
}
