/*
 * Measures itself as tall as half its width plus the stroke. onDraw fits the largest circle whose
 * top half lies inside the padding and draws two arcs on the same bounds: the full grey upper
 * half, then an orange sweep in proportion to progress, with the rounded percentage above the
 * centre line. setProgress stores the clamped value and redraws.
 */
package com.lorbedex.labourunion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half-circle progress gauge: a grey arc over the top half of a circle, filled from the left
 * end by the progress (0 to 100), with the percentage written in the middle.
 */
public class HalfCircleView extends View {

    private static final float MAX_PROGRESS = 100f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Set from the density in init, e.g. 36 px at density 3; measuring and drawing both use it, so
     * the thick edge of the arc is never cut off.
     */
    private float strokeWidth;
    private float progress = 0f;

    public HalfCircleView(Context context) {
        super(context);
        init();
    }

    public HalfCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HalfCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 12 * density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF9800"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    /**
     * Sets the filled share of the arc, in percent. Values outside 0..100 are clamped.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit the gauge takes 200 dp.
            width = (int) (200 * getResources().getDisplayMetrics().density);
        }
        // Half a circle as wide as the view, plus room for the stroke.
        int wanted = (int) (width / 2f + strokeWidth) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + strokeWidth / 2f;
        float right = getWidth() - getPaddingRight() - strokeWidth / 2f;
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom() - strokeWidth;
        // Half the stroke is inset on each side. The radius is the smaller of half the inner width
        // and the inner height, so a short view gets a narrower arc rather than a clipped one.
        float radius = Math.min((right - left) / 2f, availableHeight);
        if (radius <= 0) {
            return;
        }
        float centerX = (left + right) / 2f;
        float centerY = getPaddingTop() + strokeWidth / 2f + radius;
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Angle 180 is the left end, and a 180° clockwise sweep goes over the top to the right
        // end; e.g. progress 25 sweeps 45°.
        canvas.drawArc(arcRect, 180f, 180f, false, backgroundPaint);
        if (progress > 0) {
            canvas.drawArc(arcRect, 180f, 180f * progress / MAX_PROGRESS, false, progressPaint);
        }
        // The baseline sits one descent above the centre, so the text, descenders included, stays
        // above the line joining the arc's two ends.
        canvas.drawText(Math.round(progress) + "%", centerX, centerY - textPaint.descent(), textPaint);
    }
}
