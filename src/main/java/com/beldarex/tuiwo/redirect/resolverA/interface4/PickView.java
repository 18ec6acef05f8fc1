/*
 * Draws a list as a wheel centred on the selected index and shifted by a drag offset in pixels. A
 * drag moves the offset, and each time the offset passes half a row the selection steps one row.
 * Lifting the finger snaps the offset back to zero. Each row is a fifth of the view height, so
 * five rows show at rest, plus partial rows while dragging.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the chosen text in the middle, its neighbours above and below, smaller and
 * fainter. Dragging up or down turns the wheel; when the finger lifts on another item, the
 * listener gets its text. setSelected does not call the listener.
 */
public class PickView extends View {
    public interface onSelectListener {
        void onSelect(String text);
    }

    private static final int ROWS = 5;

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into data of the centred item; it stays within 0..size-1, and is 0 when data is empty.
     */
    private int selected;
    /**
     * The selection when the finger went down; on lift it decides whether the listener fires.
     */
    private int selectedAtDown;
    /**
     * Pixels the wheel is dragged from rest, positive downward; it stays within half a row either
     * way.
     */
    private float offset;
    private float lastY;
    private onSelectListener listener;

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> list) {
        data.clear();
        data.addAll(list);
        // New data always starts again at the first item.
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Clamped to the data; with empty data the inner min gives -1 and the max raises it to 0.
        selected = Math.max(0, Math.min(index, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener l) {
        listener = l;
    }

    private float rowHeight() {
        // max(1, ...) keeps the row height positive before layout gives the view a height; a 500px
        // view has rows of 100px.
        return Math.max(1, getHeight()) / (float) ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        // Runs i from -3 to 3, one row beyond each visible edge, so items sliding in during a drag
        // are drawn.
        for (int i = -ROWS / 2 - 1; i <= ROWS / 2 + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float dy = i * row + offset;
            // Nearness falls from 1 at the centre to 0 three rows away; with 100px rows, dy 150
            // gives 0.5, so text size 42.5px and alpha 167.
            float near = Math.max(0, 1 - Math.abs(dy) / (row * (ROWS / 2 + 1)));
            paint.setTextSize(row * (0.3f + 0.25f * near));
            paint.setColor(Color.argb((int) (80 + 175 * near), 0x33, 0x33, 0x33));
            // Subtracting half of descent plus ascent centres the glyphs vertically on the row's
            // middle.
            float baseline = getHeight() / 2f + dy - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(index), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            // Not consuming the down event lets an empty picker pass the gesture on.
            return false;
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                selectedAtDown = selected;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down past half a row moves to the previous item; with 100px rows,
                // offset 130 becomes selected-1 and offset 30. The loops repeat when a fast move
                // crosses several rows.
                while (offset > row / 2 && selected > 0) {
                    selected--;
                    offset -= row;
                }
                while (offset < -row / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += row;
                }
                // At the first or last item the loops stop, and this clamp keeps the wheel from
                // being pulled more than half a row past the end.
                offset = Math.max(-row / 2, Math.min(row / 2, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                // CANCEL reports a change too, and a drag that ends on the starting item reports
                // nothing.
                if (selected != selectedAtDown && listener != null) {
                    listener.onSelect(data.get(selected));
                }
                break;
        }
        return true;
    }
}
