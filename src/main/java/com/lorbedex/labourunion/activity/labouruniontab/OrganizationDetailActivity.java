/*
 * Shows one organisation's name as the title and its description in the body, both taken from the
 * "name" and "desc" intent extras. The back arrow finishes the screen.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

public class OrganizationDetailActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView organizationDesc;

    @Override
    public void initView() {
        setContentView(R.layout.activity_organization_detail);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        organizationDesc = (TextView) findViewById(R.id.organization_desc);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent != null){
            titleCenterText.setText(intent.getStringExtra("name"));
            organizationDesc.setText(intent.getStringExtra("desc"));
        }else {
            organizationDesc.setText("暂无介绍！");
        }
    }

    @Override
    public void initEvent() {

    }

}
