package com.beldarex.tuiwo.classroot.cache;

public class BuildConfig {
    public static boolean DEBUG = true;
}
