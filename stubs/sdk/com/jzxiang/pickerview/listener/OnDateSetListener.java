// Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview), written from the app's calls.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
