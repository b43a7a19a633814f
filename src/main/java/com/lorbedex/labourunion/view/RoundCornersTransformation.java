/*
 * Glide bitmap transformation that draws the source through a clamping BitmapShader into a bitmap
 * of the same size, taken from Glide's pool when one is free. The drawing is a rounded rectangle
 * with the given radius. For TOP, the bottom strip is then drawn again as a plain rectangle. The
 * output keeps the source's size rather than outWidth and outHeight. getId gives Glide a key that
 * differs for each radius and corner type.
 */
package com.lorbedex.labourunion.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of the loaded bitmap with the given radius in
 * pixels. CornerType picks which corners are rounded.
 */
public class RoundCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        /** All four corners. */
        ALL,
        /** Only the two top corners; the bottom edge stays square. */
        TOP
    }

    private int radius;
    private CornerType cornerType;

    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A source with no known config falls back to ARGB_8888, so the result can hold
        // transparent corners.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        // The pool had no bitmap of this size and config, so a new one is created.
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }
        // Marks the result as having alpha, so the corner areas left outside the rounded rectangle
        // count as transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Example: a radius of 20 on a 200 x 100 bitmap redraws the strip from y 80 to 100 as a
        // rectangle, which covers the two bottom rounded corners. Math.max keeps the strip's top
        // at 0 when the radius exceeds the height.
        if (cornerType == CornerType.TOP) {
            // Square off the bottom corners again.
            canvas.drawRect(new RectF(0, Math.max(0, height - radius), width, height), paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this as part of its cache key, so transformations with a different radius or
        // corner type never share a cached result.
        return "RoundCornersTransformation(radius=" + radius + ", cornerType=" + cornerType.name() + ")";
    }
}
