/*
 * Confirmation screen shown after a review has been submitted; its one action takes the user back
 * to the review list.
 */
package com.lorbedex.labourunion.activity.metab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

public class ExamineOKActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView examineKnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views exist when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_examine_ok);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        examineKnow = (TextView) findViewById(R.id.examine_know);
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
        titleCenterText.setText("提交结果");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        examineKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With CLEAR_TOP, if MyExamineActivity is already in the task, the activities
                // above it are closed, including this one and the reason screen, instead of a new
                // list being stacked on top. The list then refetches in its onResume.
                Intent intent = new Intent();
                intent.setClass(ExamineOKActivity.this,MyExamineActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
}
