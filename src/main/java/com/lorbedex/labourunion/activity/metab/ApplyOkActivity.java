/*
 * Shows a confirmation screen from the activity_apply_ok layout, whose examine_know text closes it
 * through finish. initView sets the layout and finds that view, so it must run before initEvent
 * attaches the click listener. The title and data hooks do nothing.
 */
package com.lorbedex.labourunion.activity.metab;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

public class ApplyOkActivity extends BaseActivity {
    private TextView examineKnow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_apply_ok);
        examineKnow = (TextView)findViewById(R.id.examine_know);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        examineKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
