/*
 * Detects a downward pull that begins and ends with the list scrolled to its top. The touch
 * handler records where a press starts and measures the drag at release. Past a threshold it shows
 * the header and calls the listener once. refreshing then blocks further calls until
 * onRefreshCompleteHeader is called.
 */
package com.beldarex.tuiwo.redirect.resolverB.openfire.infocenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The chat's message list: pulled down from its top, it shows a "loading" header and asks its
 * listener for older messages; onRefreshCompleteHeader hides the header again.
 */
public class DropdownListView extends ListView {
    public interface OnRefreshListenerHeader {
        void onRefresh();
    }

    private final TextView header;
    private OnRefreshListenerHeader listener;
    private boolean refreshing;
    /**
     * -1 means the current press did not start at the top.
     */
    private float downY = -1;

    public DropdownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TextView sits inside a LinearLayout so that hiding it collapses the header row; the
        // header is not selectable.
        LinearLayout holder = new LinearLayout(context);
        header = new TextView(context);
        header.setText("加载中…");
        header.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        header.setPadding(0, pad, 0, pad);
        header.setVisibility(View.GONE);
        holder.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addHeaderView(holder, null, false);
    }

    public void setOnRefreshListenerHead(OnRefreshListenerHeader l) {
        listener = l;
    }

    public void onRefreshCompleteHeader() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    private boolean atTop() {
        // At top means the first row is showing and not scrolled up past the top padding; an empty
        // list counts as at top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // A press that did not start at the top yields 0.
                float pull = downY < 0 ? 0 : event.getY() - downY;
                downY = -1;
                // The threshold is 40 dp, which is 80 px at density 2, and the list must still be
                // at its top at release.
                if (pull > 40 * getResources().getDisplayMetrics().density && !refreshing && listener != null && atTop()) {
                    refreshing = true;
                    header.setVisibility(View.VISIBLE);
                    listener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // Touches always reach ListView too, so ordinary scrolling is unaffected.
        return super.onTouchEvent(event);
    }
}
