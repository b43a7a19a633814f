/*
 * Shows a recruitment page in an embedded WebView under a title bar whose left button closes the
 * screen. initView must run before initTitle and initData because both use the views it looks up.
 * initData configures the WebView and then loads a fixed page, and initEvent has nothing to wire.
 */
package com.lorbedex.labourunion.activity.metab;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

public class RecruitInformationActivity extends BaseActivity {
    private TextView titleCenterText;
    private ImageView titleLeftButton;
    private WebView recruitInformationWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_recruit_information);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        recruitInformationWeb = (WebView) findViewById(R.id.recruit_information_web);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("招贤纳士");
    }

    @Override
    public void initData() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser. The WebChromeClient lets page dialogs and progress be handled.
        recruitInformationWeb.setWebViewClient(new WebViewClient());
        recruitInformationWeb.setWebChromeClient(new WebChromeClient());
        recruitInformationWeb.getSettings().setJavaScriptEnabled(true);//设置WebView属性，能够执行JavaScript脚本
        // Wide viewport plus overview mode lays the page out at its own declared width and then
        // zooms out to fit the screen. Pinch zoom is enabled while the on-screen zoom buttons stay
        // hidden.
        recruitInformationWeb.getSettings().setUseWideViewPort(true);
        recruitInformationWeb.getSettings().setLoadWithOverviewMode(true);
        recruitInformationWeb.getSettings().setSupportZoom(true);
        recruitInformationWeb.getSettings().setBuiltInZoomControls(true);
        recruitInformationWeb.getSettings().setDisplayZoomControls(false);
        recruitInformationWeb.loadUrl("https://www.union-app.example/app/framework/am/zhaopin.html");
    }

    @Override
    public void initEvent() {

    }
}
