/*
 * Gives the base view a rounded-rectangle outline the size of the view.
 */
package com.beldarex.tuiwo.redirect.resolverA.interface4;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.beldarex.tuiwo.classroot.interface4.RoundImageView;

/**
 * An ImageView with rounded corners (radius 8dp).
 */
public class YuanJiaoImageView extends RoundImageView {
    public YuanJiaoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void outline(Path path, int width, int height) {
        // 8dp in pixels; on a screen with density 3 the corner radius is 24px.
        float r = 8 * getResources().getDisplayMetrics().density;
        path.addRoundRect(new RectF(0, 0, width, height), r, r, Path.Direction.CW);
    }
}
