/*
 * Plays the ring-back sound through a new SoundPool each time. The static pool field marks the
 * current pool, and stopPlay releases it. Nothing plays until init has stored a context.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.beldarex.tuiwo.R;

/**
 * Plays one sound of the call pages at a time: sound 1 is the ring-back tone. init gives it the
 * application context (the call page does).
 */
public class MusicUtil {
    private static Context context;
    private static SoundPool pool;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /** Plays sound soundId (1, the only one) and repeats it loop more times (-1: until stopPlay). */
    public static synchronized void playSound(int soundId, final int loop) {
        // Any earlier sound is released first, so only one pool exists at a time.
        stopPlay();
        if (context == null) {
            return;
        }
        // Loading is asynchronous, so play happens in the load callback rather than here.
        final SoundPool p = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        pool = p;
        p.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                synchronized (MusicUtil.class) {
                    // Status 0 is success. The pool == p check drops a load that finishes after
                    // stopPlay or after a newer playSound has replaced this pool.
                    if (status == 0 && pool == p) {
                        // loop is SoundPool's repeat count: 0 plays once, 100 plays 101 times, and
                        // -1 repeats until released.
                        p.play(sampleId, 1f, 1f, 1, loop, 1f);
                    }
                }
            }
        });
        p.load(context, R.raw.ringback, 1);
    }

    /** Stops the sound playing, if any. */
    public static synchronized void stopPlay() {
        if (pool != null) {
            pool.release();
            pool = null;
        }
    }
}
