/*
 * Adds drawing only: the constructors share init, which prepares the mask paint and picks a
 * default scale type, and onDraw wraps the inherited drawing in a layer and cuts it to a circle
 * centred in the view.
 */
package com.lorbedex.labourunion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose content is drawn inside the largest circle that fits the view. Any drawable
 * works (bitmaps, Glide's crossfades, colours), because the normal ImageView drawing is masked
 * rather than replaced. Without an android:scaleType the image is centre-cropped.
 */
public class CircleImageView extends ImageView {

    /**
     * The platform attribute namespace, used to tell whether the layout set android:scaleType
     * itself.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
        init(null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // A scaleType given in XML is kept; otherwise centre-crop fills the circle instead of
        // leaving ImageView's default fit with empty edges.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A view that has no size yet draws nothing, so no empty layer is made.
        if (width == 0 || height == 0) {
            return;
        }
        // The image is drawn into an offscreen layer, then everything outside the circle is
        // removed with a DST_IN mask, which keeps the circle's edge anti-aliased.
        int save = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        // The smaller side decides, e.g. 120×80 px gives radius 40 centred at (60, 40), so a view
        // that isn't square shows a circle, not an oval.
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(width / 2f, height / 2f, radius, maskPaint);
        canvas.restoreToCount(save);
    }
}
