/*
 * Shows an about screen with a back arrow in the title bar and a line giving the app's version
 * name. initTitle and initView look up views that initData then fills, so the layout has to be in
 * place before these hooks run.
 */
package com.lorbedex.labourunion.activity.metab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.utils.PublicUtil;

public class AboutUsActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView aboutUsVerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitle() {
        titleLeftButton = (ImageView) this.findViewById(R.id.title_left_button);
        titleCenterText = (TextView) this.findViewById(R.id.title_center_text);
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.this.finish();
            }
        });
        titleCenterText.setText("关于我们");
    }

    @Override
    public void initView() {
        aboutUsVerson = (TextView)findViewById(R.id.about_us_verson);
    }

    @Override
    public void initData() {
        // The label joins a fixed prefix with the version name that PublicUtil reads for this
        // context. It relies on aboutUsVerson having been found in initView.
        aboutUsVerson.setText("当前版本："+ PublicUtil.getAppVersionName(this));
    }

    @Override
    public void initEvent() {

    }
}
