/*
 * Shows a web page inside the app, with the title bar text taken from the "title" intent extra and
 * the page URL from the "newsUrl" extra. initView sets the layout and caches the views that
 * initTitle and initData then use. The back arrow finishes the screen.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

public class OperationManuaWebActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_operation_manua_web);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        web = (WebView) findViewById(R.id.web_operation_detail);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleCenterText.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        // A plain WebViewClient makes link clicks load inside this WebView instead of handing them
        // to an external browser.
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient());
        web.getSettings().setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lays the page out at its declared width and zooms out
        // to fit the screen. Pinch zoom stays on while the on-screen zoom buttons are hidden.
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        web.loadUrl(getIntent().getStringExtra("newsUrl"));
    }

    @Override
    public void initEvent() {

    }

}
