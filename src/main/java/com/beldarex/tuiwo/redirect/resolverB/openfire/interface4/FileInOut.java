/*
 * Writes a byte array to a file in one go, replacing what was there, and reports success as a
 * boolean.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.interface4;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes received files (voice messages) to storage.
 */
public class FileInOut {
    /** Writes data to file, replacing it; returns false (and logs) when that fails. */
    public static boolean writeFile(byte[] data, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            // The return value is fixed here before finally runs, so a failing close is only
            // logged and the call still returns true.
            return true;
        } catch (IOException e) {
            Log.e("FileInOut", "writeFile " + file, e);
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                Log.e("FileInOut", "close " + file, e);
            }
        }
    }
}
