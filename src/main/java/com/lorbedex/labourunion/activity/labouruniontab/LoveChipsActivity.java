/*
 * Hosts a cached web view that loads a fixed remote page inside the screen, with a title bar whose
 * back button finishes the activity.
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

public class LoveChipsActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private CacheWebView loveChipsWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_love_chips);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        loveChipsWv = findViewById(R.id.love_chips_wv);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("爱心筹");
    }

    @Override
    public void initData() {
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // external browser.
        loveChipsWv.setWebViewClient(new WebViewClient());

        loveChipsWv.setWebChromeClient(new WebChromeClient());

        // JavaScript is off by default in a WebView, so it has to be turned on for scripted pages
        // to run.
        loveChipsWv.getSettings().setJavaScriptEnabled(true);
        // Wide viewport together with overview mode makes the page follow its viewport meta tag
        // and zoom out to fit the screen width.
        loveChipsWv.getSettings().setUseWideViewPort(true);
        loveChipsWv.getSettings().setLoadWithOverviewMode(true);
        loveChipsWv.loadUrl("https://www.union-app.example/app_union/catalog/v1/webview/benevolence.html");
    }

    @Override
    public void initEvent() {

    }
}
