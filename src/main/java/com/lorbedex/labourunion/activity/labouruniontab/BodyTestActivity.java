/*
 * Shows a health-check web page inside a caching web view, under a title bar whose back button
 * closes the screen. initData configures the view and loads a fixed page address.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

import ren.yale.android.cachewebviewlib.CacheWebView;

public class BodyTestActivity extends BaseActivity{

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private CacheWebView bodyTestWv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_body_test);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        bodyTestWv = (CacheWebView) findViewById(R.id.body_test_wv);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("体    检");
    }

    @Override
    public void initData() {
        // With a WebViewClient set, link navigation stays inside this view instead of going to a
        // browser. The WebChromeClient provides handling for JavaScript dialogs and page progress.
        bodyTestWv.setWebViewClient(new WebViewClient());
        bodyTestWv.setWebChromeClient(new WebChromeClient());
        bodyTestWv.getSettings().setJavaScriptEnabled(true);
        // Wide viewport together with overview mode scales the page to fit the screen width.
        bodyTestWv.getSettings().setUseWideViewPort(true);
        bodyTestWv.getSettings().setLoadWithOverviewMode(true);

        bodyTestWv.loadUrl("http://www.union-app.example/app_union/catalog/v1/webview/examination.html");

    }

    @Override
    public void initEvent() {

    }
}
