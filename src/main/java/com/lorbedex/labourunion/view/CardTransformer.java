/*
 * ViewPager gives each page its position, 0 when centred and ±1 one page away; the offset clamps
 * that to 0..1 and lowers scale to 0.85 and alpha to 0.6 in a straight line.
 */
package com.lorbedex.labourunion.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Card paging effect: the centred page is shown at full size, its neighbours shrink and fade a
 * little the further they are from the centre.
 */
public class CardTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        // E.g. position 0.5 gives scale 0.925 and alpha 0.8.
        float scale = 1f - offset * (1f - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - offset * (1f - MIN_ALPHA));
    }
}
