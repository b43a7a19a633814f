/*
 * Shows the activity_examine_dok layout with an examine_know text that closes the screen when
 * tapped. initView sets the layout and finds the view before initEvent attaches the listener, and
 * the other hooks are empty.
 */
package com.lorbedex.labourunion.activity.metab;

import android.view.View;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

public class ExamineDOkActivity extends BaseActivity {
    private TextView examineKnow;
    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_examine_dok);
        examineKnow = (TextView) findViewById(R.id.examine_know);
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
