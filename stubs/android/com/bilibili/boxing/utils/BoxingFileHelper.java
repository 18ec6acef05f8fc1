package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

/** Stand-in for Boxing's BoxingFileHelper (not served): the picker's cache folder. */
public class BoxingFileHelper {
    /** The folder's path, or "" when no storage can be had. */
    public static String getCacheDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "boxing");
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : "";
    }
}
