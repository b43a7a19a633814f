/*
 * Shows a result screen after a withdrawal, with its title bar placed below a transparent status
 * bar. Both the back image and the ok button finish the activity and return to whichever screen
 * started it; in this package that is ExtractCashActivity. As in the sibling screens, initView
 * must fill the view fields before initTitle and initEvent use them.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

public class ExtractCashSuccessActivity extends BaseActivity {

    private RelativeLayout relativeLayout;

    private ImageView titleLeftBtn;

    private TextView titleCenterTv;

    private TextView ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets content draw under a transparent status bar; initTitle offsets the title bar to
        // match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_extract_cash_success);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_Bar);
        titleLeftBtn = (ImageView) findViewById(R.id.title_left_btn);
        titleCenterTv = (TextView) findViewById(R.id.title_center_tv);
        ok = (TextView) findViewById(R.id.ok);
    }

    @Override
    public void initTitle() {
        titleCenterTv.setText("提现成功");

        // Pushes the title bar down by the status bar height, or by 0 if the lookup fails. The
        // cast needs a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.setMargins(0, getStatusBarHeight(this), 0, 0);
        relativeLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        titleLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Same effect as the back image: finishing removes this screen and shows the one beneath
        // it.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the status bar height resource id through reflection and converts it to pixels. On any
     * exception it prints the trace and returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            int resDimenId = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
            result = context.getResources().getDimensionPixelSize(resDimenId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
