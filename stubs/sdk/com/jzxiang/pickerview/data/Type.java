// Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview), written from the app's calls.
package com.jzxiang.pickerview.data;

/** Which wheels the dialog shows. */
public enum Type {
    /**
     * This stub has only ALL and YEAR_MONTH_DAY; the library also has types such as HOURS_MINS and
     * YEAR_MONTH.
     */
    ALL,
    YEAR_MONTH_DAY
}
