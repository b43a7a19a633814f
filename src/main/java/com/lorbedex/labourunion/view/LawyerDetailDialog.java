/*
 * Builds a lawyer detail card in code when the dialog is created: a 72 dp round photo loaded by
 * Glide, a row with the name and a sex icon, a scrolling introduction, a divider and a close
 * button. The constructor only stores the strings, turning null into empty, so onCreate can use
 * them without checks. onCreate then lays out the views and sizes the window to 85% of the screen
 * width and 65% of its height. A tap outside or the close button dismisses it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;

/**
 * A lawyer's card: round photo, name with a sex icon, and the introduction text. Sex "男" shows
 * the man icon, any other value the woman icon, as in the lawyer list.
 */
public class LawyerDetailDialog extends Dialog {

    /**
     * Kept because onCreate and dp need it after the constructor returns, to build views, read
     * colours and convert sizes.
     */
    private Context context;
    /**
     * Passed to Glide as given; unlike the other strings it is not turned into an empty string
     * when null.
     */
    private String picture;
    private String name;
    private String sex;
    private String desc;

    public LawyerDetailDialog(Context context, String picture, String name, String sex, String desc) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.picture = picture;
        this.name = name == null ? "" : name;
        this.sex = sex == null ? "" : sex;
        this.desc = desc == null ? "" : desc;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(0, dp(20), 0, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.white));
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        CircleImageView icon = new CircleImageView(context);
        root.addView(icon, new LinearLayout.LayoutParams(dp(72), dp(72)));
        // If the load fails, Glide shows the default icon instead. The request is bound to the
        // view and fills it once the image has loaded.
        Glide.with(context).load(picture).error(R.mipmap.default_icon).into(icon);

        LinearLayout nameRow = new LinearLayout(context);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        nameRow.setPadding(0, dp(10), 0, dp(10));
        TextView nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        nameView.setTextColor(ContextCompat.getColor(context, R.color.black));
        nameView.setText(name);
        nameRow.addView(nameView);
        ImageView sexView = new ImageView(context);
        // Only the exact string "男" picks the man icon. The empty string left by a null sex, or
        // any other value, shows the woman icon.
        sexView.setImageResource(sex.equals("男") ? R.mipmap.man : R.mipmap.woman);
        LinearLayout.LayoutParams sexLp = new LinearLayout.LayoutParams(dp(16), dp(16));
        sexLp.leftMargin = dp(6);
        nameRow.addView(sexView, sexLp);
        root.addView(nameRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        TextView descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descView.setTextColor(ContextCompat.getColor(context, R.color.black));
        descView.setLineSpacing(dp(4), 1f);
        descView.setPadding(dp(16), 0, dp(16), dp(12));
        descView.setText(desc);
        scrollView.addView(descView);
        // Height 0 with weight 1 makes the scroll view take whatever the fixed window height
        // leaves after the photo, name row, divider and button. A long introduction then scrolls
        // instead of pushing the button out of the dialog.
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_gray));
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        TextView close = new TextView(context);
        close.setGravity(Gravity.CENTER);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setTextColor(ContextCompat.getColor(context, R.color.blue));
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        setContentView(root);

        // The window is sized after setContentView. Its height is fixed rather than wrapped, so
        // the weighted scroll view has a definite space to fill. On a 1080 x 1920 pixel screen
        // this gives 918 x 1248 pixels.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.85);
        lp.height = (int) (d.heightPixels * 0.65);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Converts density-independent pixels to whole pixels and drops the fraction: at a density of
     * 2.0, dp(72) gives 144 and dp(4) gives 8.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
