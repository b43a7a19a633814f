/*
 * Reads sizes and density from the context's resources on every call, so results follow the
 * current configuration.
 */
package com.lorbedex.labourunion.utils;

import android.content.Context;
import android.os.Build;

/**
 * Screen sizes, dp and px conversions, and the User-Agent the app sends with each request.
 */
public class AndroidHelper {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 3.0 gives 30.5, cast
     * to 30, and 10.2dp gives 31.1, cast to 31.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds the app name, a slash and the version name, then the OS release, maker and model in
     * brackets; an unreadable version name leaves nothing after the slash.
     */
    public static String getAgent(Context context) {
        return "LabourUnion/" + PublicUtil.getAppVersionName(context) + " (Android " + Build.VERSION.RELEASE
                + "; " + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }
}
