/*
 * Shows a screen whose content is the activity_chart layout, set in initView. The title, data and
 * event hooks that BaseActivity requires are left empty, so nothing else happens here.
 */
package com.lorbedex.labourunion.activity.messagetab;

import android.os.Bundle;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

public class ChartActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitle() {
        
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_chart);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
