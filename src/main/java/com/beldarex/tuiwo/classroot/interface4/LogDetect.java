/*
 * Writes tagged debug lines to the Android log, each prefixed with a data type. The type is either
 * given per call or taken from a shared current type that setDataType swaps. init installs the
 * process-wide handler for uncaught exceptions and must run early, as the application does at
 * start.
 */
package com.beldarex.tuiwo.classroot.interface4;

import android.util.Log;

/**
 * Debug log of the app, written to android.util.Log under the tag "LogDetect".
 */
public class LogDetect {
    public enum DataType { specialType, basicType, nonbasicType, noType, exceptionType }

    private static final String TAG = "LogDetect";
    /**
     * Stays basicType until setDataType changes it; both send(tag, value) and sendcrash read it.
     */
    private static DataType current = DataType.basicType;

    public static void send(DataType type, String tag, Object value) {
        // The line is "type tag value"; a null value prints as "null".
        Log.d(TAG, type + " " + tag + " " + value);
    }

    public static void send(String tag, Object value) {
        send(current, tag, value);
    }

    public static void sendto(DataType type, String tag, String text) {
        send(type, tag, text);
    }

    /** Sets the type used by send(tag, value) and returns the one before. */
    public static synchronized DataType setDataType(DataType type) {
        DataType old = current;
        current = type;
        return old;
    }

    public static void sendcrash(String head, String stackTrace) {
        // head and stackTrace are joined without a separator, so head has to carry its own
        // spacing.
        Log.e(TAG, current + " " + head + stackTrace);
    }

    public static String getRunningAppProcessInfo() {
        return "pid " + android.os.Process.myPid();
    }

    public static void close() {
    }

    /** Sends every uncaught exception of the process to this log. */
    public static void init() {
        Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
    }
}
