/*
 * Clips the normal ImageView drawing to a shape, a centred circle unless a subclass overrides
 * outline. The path is rebuilt on every draw, so size changes are followed.
 */
package com.beldarex.tuiwo.classroot.interface4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle (the largest one centred in the view).
 */
public class RoundImageView extends ImageView {
    private final Path clip = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The outline the picture is drawn in; subclasses may give another. */
    protected void outline(Path path, int width, int height) {
        // For a 200x100 view the centre is (100,50) and the radius 50, so the circle touches the
        // top and bottom edges.
        path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        outline(clip, getWidth(), getHeight());
        // Saving before the clip and restoring after keeps the clip from affecting anything drawn
        // later on this canvas.
        int saved = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
