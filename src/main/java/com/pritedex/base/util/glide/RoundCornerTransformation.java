/*
 * A Glide BitmapTransformation that draws the source through a clamped BitmapShader into a rounded
 * rectangle on an ARGB_8888 bitmap, reused from Glide's pool when one is available. The output
 * keeps the source's width; its height is the source height, or the centred crop when ratio is
 * positive. outWidth and outHeight are not used. getId encodes radius and ratio, so Glide keeps
 * results made with different settings apart in its caches.
 */
package com.pritedex.base.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of a bitmap by a radius in dp. With a ratio, the result is first cropped to
 * height = width * ratio around the centre.
 */
public class RoundCornerTransformation extends BitmapTransformation {

    private final float radius;
    private final float ratio;

    public RoundCornerTransformation(Context context, int radius) {
        this(context, radius, 0);
    }

    public RoundCornerTransformation(Context context, int radius, float ratio) {
        super(context);
        // Converted to pixels once: radius 8 at density 3 gives 24px.
        this.radius = radius * context.getResources().getDisplayMetrics().density;
        this.ratio = ratio;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int top = 0;
        if (ratio > 0) {
            // Example: a 400x600 source with ratio 0.5 wants 200, so top = (600-200)/2 = 200. With
            // ratio 2 it wants 800, which is capped at 600, so top stays 0 and nothing is cropped.
            int wanted = Math.min(height, Math.round(width * ratio));
            top = (height - wanted) / 2;
            height = wanted;
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            // The pool had no bitmap of this size and config, so a new one is allocated.
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (top != 0) {
            Matrix matrix = new Matrix();
            // Shifts the shader up by top so that source row top lands at y 0, which draws the
            // centre band.
            matrix.setTranslate(0, -top);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        // The rounded rectangle spans the whole output, with the same pixel radius on both axes.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return "RoundCornerTransformation(radius=" + radius + ", ratio=" + ratio + ")";
    }
}
