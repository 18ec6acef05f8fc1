/*
 * Turns a ViewPager's pages on a timer. A runnable that reposts itself moves one page every four
 * seconds. It starts when the view is attached and is removed when the view is detached, so no
 * callback outlives the view.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface3;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that turns to the next page every few seconds while it is shown (back to the
 * first after the last).
 */
public class AutoScrollViewPager extends ViewPager {
    private static final long INTERVAL_MS = 4000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // The modulo wraps the last page back to the first: with 3 pages, page 2 goes to
                // (2+1)%3 = 0. With one page or none, the timer keeps running without moving.
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared first, so attaching twice never stacks two timers.
        removeCallbacks(next);
        postDelayed(next, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
