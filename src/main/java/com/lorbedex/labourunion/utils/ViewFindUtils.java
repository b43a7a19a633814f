/*
 * Because the cast is unchecked, a wrong target type only fails, with a ClassCastException, where
 * the result is assigned.
 */
package com.lorbedex.labourunion.utils;

import android.view.View;

/**
 * findViewById on any view, typed by the assignment.
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
