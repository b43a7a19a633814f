/*
 * Fixes the bar at five small stars in half-star steps, and ties the indicator state to
 * clickability, so one setClickable call switches between input and display.
 */
package com.lorbedex.labourunion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A small five-star rating bar in half-star steps. It takes touches only while clickable, so
 * setClickable(false) turns it into a plain display of the score.
 */
public class MyRatingBar extends RatingBar {

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.5f);
        setClickable(true);
    }

    /**
     * Shows the given number of stars, clamped to 0..5.
     */
    public void setStar(float star) {
        // Clamps before setting the rating: 7 becomes 5, -1 becomes 0 and 3.5 stays 3.5.
        setRating(Math.max(0f, Math.min(getNumStars(), star)));
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // An indicator bar ignores touches, so true allows rating and false freezes the shown
        // score.
        setIsIndicator(!clickable);
    }
}
