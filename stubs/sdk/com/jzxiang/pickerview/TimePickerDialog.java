// Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview), written from the app's calls.
// A bottom DialogFragment: a tool bar in the theme colour (cancel, title, sure) over one
// NumberPicker wheel per field (year, month, day, and for Type.ALL hour and minute). The chosen
// time is kept within the min/max millis; "sure" passes it to OnDateSetListener and closes,
// "cancel" only closes. Defaults: the current time is now (clamped), no min means 100 years
// back, no max means 10 years after the later of now and min.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private static final String STATE_MILLIS = "jzxiang.picker.millis";

    private Builder config = new Builder();
    private final Calendar chosen = Calendar.getInstance();
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    public TimePickerDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        long min = config.minMillis > 0 ? config.minMillis : yearsFrom(System.currentTimeMillis(), -100);
        long max = config.maxMillis > 0 ? config.maxMillis : yearsFrom(Math.max(System.currentTimeMillis(), min), 10);
        config.minMillis = min;
        config.maxMillis = Math.max(min, max);
        long start = savedInstanceState != null ? savedInstanceState.getLong(STATE_MILLIS)
                : (config.currentMillis > 0 ? config.currentMillis : System.currentTimeMillis());
        chosen.setTimeInMillis(clamp(start));
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);

        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildView());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        refreshWheels();
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(STATE_MILLIS, chosen.getTimeInMillis());
    }

    private View buildView() {
        android.content.Context context = requireContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setBackgroundColor(config.themeColor);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * density);
        toolbar.setPadding(pad, pad, pad, pad);
        TextView cancel = toolbarText(context, config.cancelText);
        TextView title = toolbarText(context, config.titleText);
        title.setGravity(Gravity.CENTER);
        TextView sure = toolbarText(context, config.sureText);
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            if (config.callBack != null) {
                config.callBack.onDateSet(this, chosen.getTimeInMillis());
            }
            dismiss();
        });
        toolbar.addView(cancel);
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        toolbar.addView(sure);
        root.addView(toolbar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        year = wheel(context, wheels, config.yearText);
        month = wheel(context, wheels, config.monthText);
        day = wheel(context, wheels, config.dayText);
        if (config.type == Type.ALL) {
            hour = wheel(context, wheels, config.hourText);
            minute = wheel(context, wheels, config.minuteText);
        }
        root.addView(wheels);
        return root;
    }

    private static TextView toolbarText(android.content.Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        return view;
    }

    private NumberPicker wheel(android.content.Context context, LinearLayout parent, String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(config.cyclic);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Text colour and size reach the wheels only from Android Q on, where NumberPicker has
        // these setters; the library's own wheel views apply them on every Android version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(config.wheelSelectorColor);
            picker.setTextSize(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, config.wheelTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        picker.setFormatter(value -> unit == null || unit.isEmpty() ? String.format("%02d", value) : value + unit);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> onWheelChanged());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        parent.addView(picker, lp);
        return picker;
    }

    private void onWheelChanged() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year.getValue());
        c.set(Calendar.MONTH, month.getValue() - 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), maxDay));
        if (hour != null) {
            c.set(Calendar.HOUR_OF_DAY, hour.getValue());
            c.set(Calendar.MINUTE, minute.getValue());
        }
        chosen.setTimeInMillis(clamp(c.getTimeInMillis()));
        refreshWheels();
    }

    /** Sets each wheel's range from the min/max and the fields above it, then its value. */
    private void refreshWheels() {
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(config.minMillis);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(config.maxMillis);
        int y = chosen.get(Calendar.YEAR);
        int m = chosen.get(Calendar.MONTH) + 1;
        int d = chosen.get(Calendar.DAY_OF_MONTH);
        boolean atMinY = y == min.get(Calendar.YEAR);
        boolean atMaxY = y == max.get(Calendar.YEAR);
        setRange(year, min.get(Calendar.YEAR), max.get(Calendar.YEAR), y);
        setRange(month, atMinY ? min.get(Calendar.MONTH) + 1 : 1, atMaxY ? max.get(Calendar.MONTH) + 1 : 12, m);
        boolean atMinM = atMinY && m == min.get(Calendar.MONTH) + 1;
        boolean atMaxM = atMaxY && m == max.get(Calendar.MONTH) + 1;
        setRange(day, atMinM ? min.get(Calendar.DAY_OF_MONTH) : 1,
                atMaxM ? max.get(Calendar.DAY_OF_MONTH) : chosen.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        if (hour != null) {
            boolean atMinD = atMinM && d == min.get(Calendar.DAY_OF_MONTH);
            boolean atMaxD = atMaxM && d == max.get(Calendar.DAY_OF_MONTH);
            int h = chosen.get(Calendar.HOUR_OF_DAY);
            setRange(hour, atMinD ? min.get(Calendar.HOUR_OF_DAY) : 0, atMaxD ? max.get(Calendar.HOUR_OF_DAY) : 23, h);
            boolean atMinH = atMinD && h == min.get(Calendar.HOUR_OF_DAY);
            boolean atMaxH = atMaxD && h == max.get(Calendar.HOUR_OF_DAY);
            setRange(minute, atMinH ? min.get(Calendar.MINUTE) : 0, atMaxH ? max.get(Calendar.MINUTE) : 59,
                    chosen.get(Calendar.MINUTE));
        }
    }

    private static void setRange(NumberPicker picker, int from, int to, int value) {
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(from, to));
        picker.setMinValue(from);
        picker.setValue(Math.max(from, Math.min(to, value)));
    }

    private long clamp(long millis) {
        return Math.max(config.minMillis, Math.min(config.maxMillis, millis));
    }

    private static long yearsFrom(long millis, int years) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.add(Calendar.YEAR, years);
        return c.getTimeInMillis();
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelText = "取消";
        private String sureText = "确定";
        private String titleText = "";
        private String yearText = "年";
        private String monthText = "月";
        private String dayText = "日";
        private String hourText = "时";
        private String minuteText = "分";
        private boolean cyclic = true;
        private long minMillis;
        private long maxMillis;
        private long currentMillis;
        private int themeColor = Color.parseColor("#e60012");
        private Type type = Type.ALL;
        /**
         * Stored but never read in this stub, so unselected rows keep the NumberPicker default;
         * the library draws its unselected wheel items in this colour.
         */
        private int wheelNormalColor = Color.GRAY;
        private int wheelSelectorColor = Color.BLACK;
        private int wheelTextSize = 12;

        public Builder setCallBack(OnDateSetListener listener) { callBack = listener; return this; }
        public Builder setCancelStringId(String text) { cancelText = text; return this; }
        public Builder setSureStringId(String text) { sureText = text; return this; }
        public Builder setTitleStringId(String text) { titleText = text; return this; }
        public Builder setYearText(String text) { yearText = text; return this; }
        public Builder setMonthText(String text) { monthText = text; return this; }
        public Builder setDayText(String text) { dayText = text; return this; }
        public Builder setHourText(String text) { hourText = text; return this; }
        public Builder setMinuteText(String text) { minuteText = text; return this; }
        public Builder setCyclic(boolean value) { cyclic = value; return this; }
        public Builder setMinMillseconds(long millis) { minMillis = millis; return this; }
        public Builder setMaxMillseconds(long millis) { maxMillis = millis; return this; }
        public Builder setCurrentMillseconds(long millis) { currentMillis = millis; return this; }
        public Builder setThemeColor(int color) { themeColor = color; return this; }
        public Builder setType(Type value) { type = value; return this; }
        public Builder setWheelItemTextNormalColor(int color) { wheelNormalColor = color; return this; }
        public Builder setWheelItemTextSelectorColor(int color) { wheelSelectorColor = color; return this; }
        public Builder setWheelItemTextSize(int size) { wheelTextSize = size; return this; }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
