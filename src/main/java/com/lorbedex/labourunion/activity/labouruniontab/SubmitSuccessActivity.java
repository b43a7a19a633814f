/*
 * Confirmation screen shown after a submission. The back arrow, the button and the system back key
 * all go through doFinish. doFinish starts MainActivity as the root of a fresh task and passes the
 * extra "goto" with the value "gonghui".
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;

public class SubmitSuccessActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView submitSuccessBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so views looked up during the base onCreate
        // already exist.
        setContentView(R.layout.activity_submit_success);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        submitSuccessBtn = (TextView) findViewById(R.id.submit_success_btn);
    }

    @Override
    public void initTitle() {
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinish();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        submitSuccessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinish();
            }
        });
    }

    private void doFinish() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK discards every activity already in the task, this one
        // included, so no explicit finish call is made.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("goto","gonghui");
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, and doFinish still launches MainActivity afterwards.
        super.onBackPressed();
        doFinish();
    }
}
