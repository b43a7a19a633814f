/*
 * Shows a fixed "not open yet" screen whose only action is going back. initView sets the layout
 * and finds the title-bar views, and initTitle then uses them, so initView must run first.
 * onCreate adds nothing to the base class.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

/**
 * 暂未开放界面
 */

public class NotOpenActivity extends BaseActivity {

    private TextView titleCenterText;
    private ImageView titleLeftButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initView() {
        setContentView(R.layout.activity_not_open);
        this.titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        this.titleCenterText = (TextView) findViewById(R.id.title_center_text);
    }

    /**
     * The back arrow simply finishes this activity, and the centre title is fixed text rather than
     * taken from any data.
     */
    public void initTitle() {
        this.titleLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NotOpenActivity.this.finish();
            }
        });
        this.titleCenterText.setText("暂未开放");
    }

    public void initData() {
    }

    public void initEvent() {
    }
}
