/*
 * Shows the answer-round result card, built in code: a title, the score line, a divider and one
 * confirm button. The only way to open it is the static showMeneyDialog, which creates and shows
 * it in one step. The back key and outside taps are both disabled, so the button is the only way
 * out. Pressing it dismisses the dialog first and then runs the optional onDialogOk callback.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorbedex.labourunion.R;

/**
 * Result dialog of the answer round, showing the score earned. It can only be closed with its
 * button, which dismisses it and then calls the onDialogOk callback.
 */
public class MeneyDialog extends Dialog {

    private Context context;
    private String score;
    /**
     * May be null; the button then only dismisses.
     */
    private onDialogOk dialogOk;

    /**
     * Private, so callers must go through showMeneyDialog. A null score becomes empty, which
     * leaves only the label in the score line.
     */
    private MeneyDialog(Context context, String score, onDialogOk dialogOk) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.score = score == null ? "" : score;
        this.dialogOk = dialogOk;
        // Together with the next line, this blocks both the back key and outside taps.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Builds and shows the score dialog.
     */
    public static void showMeneyDialog(Context context, String score, onDialogOk dialogOk) {
        new MeneyDialog(context, score, dialogOk).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.white));
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
        titleView.setPadding(dp(16), dp(20), dp(16), dp(8));
        titleView.setText("答题完成");
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView scoreView = new TextView(context);
        scoreView.setGravity(Gravity.CENTER);
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        scoreView.setTextColor(ContextCompat.getColor(context, R.color.black));
        scoreView.setPadding(dp(16), dp(8), dp(16), dp(20));
        scoreView.setText("本次答题得分：" + score);
        root.addView(scoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_gray));
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        TextView ok = new TextView(context);
        ok.setGravity(Gravity.CENTER);
        ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ok.setTextColor(ContextCompat.getColor(context, R.color.orange));
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets onOK open the next screen or dialog without
                // this one still on top.
                dismiss();
                if (dialogOk != null) {
                    dialogOk.onOK();
                }
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        setContentView(root);

        // Only the width is set, to 75% of the screen (810 pixels on a 1080-pixel-wide screen);
        // the height stays as the window style gives it.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.75);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Callback run after the confirm button has closed the dialog.
     */
    public interface onDialogOk {
        void onOK();
    }

    /**
     * Multiplies the dp value by the screen density and truncates it to an int.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
