/*
 * One-shot main-thread timer built on a Handler. start replaces any pending run, and the pending
 * field is the token that decides whether a run still counts.
 */
package com.beldarex.tuiwo.redirect.resolverB.interface4.agora.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls back once, on the main thread, when the given number of seconds has passed since start,
 * unless stopped first.
 */
public class GeneralTimer {
    private final int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public GeneralTimer(int seconds) {
        this.seconds = seconds;
    }

    public synchronized void start(final TimerCallback callback) {
        // A restart cancels the earlier countdown, so only the latest start can call back.
        stop();
        pending = new Runnable() {
            @Override
            public void run() {
                synchronized (GeneralTimer.this) {
                    // removeCallbacks cannot stop a run that has already been dequeued. This check
                    // makes such a run do nothing after a stop or a newer start.
                    if (pending != this) {
                        return;
                    }
                    pending = null;
                }
                // Called after the lock is released and with pending already null. A stop from
                // inside the callback does nothing, and a start from inside it arms a fresh run.
                callback.onTimerEnd();
            }
        };
        // The long multiply avoids int overflow for large values. 60 seconds gives 60000 ms.
        handler.postDelayed(pending, seconds * 1000L);
    }

    /** May be called at any time, again, or from the callback. */
    public synchronized void stop() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public interface TimerCallback {
        void onTimerEnd();
    }
}
