/*
 * Displays one letter passed in by MyLetterActivity. The layout is set in onCreate, initView finds
 * the three text views, and initData copies the title, content and deptname extras into them.
 * Nothing is fetched from the network, so the screen shows only what the starting intent carries.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

/**
 * 我的信件
 */

public class MyLetterDetailActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView problemDetailTitle;
    private TextView problemDetailContent;
    private TextView problemDetailDeptname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the base onCreate so the lookups in initView and initTitle find these views.
        setContentView(R.layout.activity_my_letter_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        problemDetailTitle = (TextView) findViewById(R.id.problem_detail_title);
        problemDetailContent = (TextView) findViewById(R.id.problem_detail_content);
        problemDetailDeptname = (TextView) findViewById(R.id.problem_detail_deptname);
    }

    @Override
    public void initTitle() {
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("提交信件");
    }

    @Override
    public void initData() {
        // Keys match the extras MyLetterActivity puts; getStringExtra returns null for a key that
        // is absent.
        problemDetailDeptname.setText(getIntent().getStringExtra("deptname"));
        problemDetailTitle.setText(getIntent().getStringExtra("title"));
        problemDetailContent.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void initEvent() {
    }
}
