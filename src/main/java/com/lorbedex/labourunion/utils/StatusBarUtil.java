/*
 * Sets or clears the light-status-bar flag on the activity's decor view, so dark=true gives dark
 * icons; all other system UI flags are kept, because the current value is changed bit by bit.
 */
package com.lorbedex.labourunion.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Switches the status bar's icons and text between dark (on a light bar) and light.
 */
public class StatusBarUtil {

    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        // The flag exists only from API 23, so on older systems the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
