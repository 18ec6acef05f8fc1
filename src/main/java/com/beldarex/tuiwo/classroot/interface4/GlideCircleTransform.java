/*
 * Crops a bitmap to its centred square, paints it as a disc through a shader and, when a width is
 * set, strokes a coloured ring inside the edge. Glide calls transform with the decoded bitmap and
 * caches the result under getId, so the id must change whenever the look changes.
 */
package com.beldarex.tuiwo.classroot.interface4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation: the picture's centre square, cut round, with a ring of the given width
 * (pixels) and colour around it.
 */
public class GlideCircleTransform extends BitmapTransformation {
    private final int borderWidth;
    private final int borderColor;

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // The size is the shorter side, so a 300x200 picture gives a 200x200 result. outWidth and
        // outHeight play no part in it.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix centre = new Matrix();
        // Shifts the picture so its centre lands on the centre of the square. For 300x200: dx =
        // (200-300)/2 = -50 and dy = 0, so 50 px are cut from each side.
        centre.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        shader.setLocalMatrix(centre);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(borderWidth);
            ring.setColor(borderColor);
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the whole ring inside the bitmap. Width 4 on a 200 px disc draws at radius 98
            // and covers 96 to 100.
            canvas.drawCircle(r, r, r - borderWidth / 2f, ring);
        }
        return out;
    }

    @Override
    public String getId() {
        // Width and colour are part of the key, so transforms with different rings never share a
        // cached result.
        return "GlideCircleTransform(" + borderWidth + "," + borderColor + ")";
    }
}
