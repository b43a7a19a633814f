/*
 * Shows a fixed layout and nothing else, because every init hook here is an empty override.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.os.Bundle;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

public class EmptyActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, unlike the sibling screens, which set
        // theirs inside initView.
        setContentView(R.layout.activity_empty);
        super.onCreate(savedInstanceState);
    }



    @Override
    public void initView() {

    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
