/*
 * Builds a title-and-text dialog in code when it is created: a centred title, the details in a
 * scroll view, a divider and a close button. The constructor stores the two strings, with null
 * turned into empty, and enables closing by a tap outside. onCreate builds the views and then
 * fixes the window at 85% of the screen width and 60% of its height, so the details area has a set
 * space and long text scrolls. The close button only dismisses; no result is reported to the
 * caller.
 */
package com.lorbedex.labourunion.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorbedex.labourunion.R;

/**
 * Shows a title and its description text; long text scrolls. The close button, the back key and
 * a tap outside all close it.
 */
public class OrganizationDialog extends Dialog {

    /**
     * Needed by onCreate and dp after the constructor returns.
     */
    private Context context;
    private String title;
    private String details;

    public OrganizationDialog(Context context, String title, String details) {
        super(context, R.style.DialogStyle);
        this.context = context;
        // Null becomes empty, so setText later never receives null.
        this.title = title == null ? "" : title;
        this.details = details == null ? "" : details;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.white));
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
        titleView.setPadding(dp(16), dp(14), dp(16), dp(14));
        titleView.setText(title);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        TextView detailsView = new TextView(context);
        detailsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        detailsView.setTextColor(ContextCompat.getColor(context, R.color.black));
        detailsView.setLineSpacing(dp(4), 1f);
        detailsView.setPadding(dp(16), 0, dp(16), dp(12));
        detailsView.setText(details);
        scrollView.addView(detailsView);
        // Height 0 with weight 1 gives the scroll view the height left after the title, divider
        // and 48 dp button. A long text therefore scrolls and the close button stays visible.
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_gray));
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        TextView close = new TextView(context);
        close.setGravity(Gravity.CENTER);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setTextColor(ContextCompat.getColor(context, R.color.blue));
        close.setText("关闭");
        // Dismisses without a callback, the same as the back key or a tap outside.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        setContentView(root);

        // Sized after setContentView. On a 1080 x 1920 pixel screen the window is 918 x 1152
        // pixels. A fixed height is what gives the weighted scroll view a definite space to fill.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.85);
        lp.height = (int) (d.heightPixels * 0.6);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Converts dp to whole pixels at the screen density: dp(8) is 16 at density 2.0.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
