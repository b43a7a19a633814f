/*
 * Enables static transformations, so Gallery asks getChildStaticTransformation for a matrix before
 * it draws each child. The child's horizontal distance from the content centre, counted in item
 * widths, sets its turn and its scale, and transformImageBitmap builds the matrix with a Camera.
 * The centre is cached in onSizeChanged.
 */
package com.lorbedex.labourunion.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A cover-flow gallery: the centred item is shown flat and full size, the items beside it are
 * turned away and scaled down according to their distance from the centre.
 */
public class GalleryFlow extends Gallery {

    private static final int MAX_ROTATION = 30;
    private static final float MIN_SCALE = 0.8f;

    private final Camera camera = new Camera();
    /**
     * Horizontal centre of the area inside the padding, worked out again on every size change.
     */
    private int coveflowCenter;

    public GalleryFlow(Context context) {
        super(context);
        init();
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        coveflowCenter = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private int getCenterOfCoverflow() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    private static int getCenterOfView(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int childCenter = getCenterOfView(child);
        int childWidth = child.getWidth();
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        if (childWidth == 0) {
            // A child that hasn't been laid out yet gets the cleared identity transform, which
            // also avoids dividing by zero.
            return true;
        }
        // -1 for one full item width to the left, 1 to the right, clamped beyond that.
        float offset = (float) (childCenter - coveflowCenter) / childWidth;
        offset = Math.max(-1f, Math.min(1f, offset));
        // E.g. a child half a width to the right (offset 0.5) turns -15° about Y and draws at 0.9
        // size; the centred child stays flat at 1.
        transformImageBitmap(child, t, -offset * MAX_ROTATION, 1f - Math.abs(offset) * (1f - MIN_SCALE));
        return true;
    }

    private void transformImageBitmap(View child, Transformation t, float rotationAngle, float scale) {
        Matrix matrix = t.getMatrix();
        int width = child.getWidth();
        int height = child.getHeight();
        camera.save();
        camera.rotateY(rotationAngle);
        // save and restore keep the shared Camera unrotated between children; only the matrix it
        // produced is used.
        camera.getMatrix(matrix);
        camera.restore();
        // Turn and scale about the item's centre.
        matrix.preTranslate(-width / 2f, -height / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(width / 2f, height / 2f);
    }
}
