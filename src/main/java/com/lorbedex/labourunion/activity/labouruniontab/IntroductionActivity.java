/*
 * Shows a web page whose URL comes from the "weburl" intent extra, in a WebView that keeps
 * followed links inside itself and copies each page title into the title bar. The title-bar back
 * button and the hardware back key behave the same way: each steps back through the WebView
 * history first. Only when no history is left does either one blank the page and close the
 * activity.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

public class IntroductionActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView introductionWeb;

    @Override
    public void initView() {
        setContentView(R.layout.activity_introduction);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        // The heading starts empty until initTitle writes the fixed heading, and a non-null page
        // title from the WebView later replaces that heading.
        titleCenterText.setText("");
        introductionWeb = (WebView) findViewById(R.id.introduction_web);
    }
    @Override
    public void initTitle() {
        // This listener uses the views assigned in initView, so initView must already have run.
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back keeps the activity open; with no history left, loading about:blank
                // swaps the shown page for an empty one before the activity closes.
                if (introductionWeb.canGoBack()) {
                    introductionWeb.goBack();
                } else {
                    introductionWeb.loadUrl("about:blank");
                    finish();
                }
            }
        });
        titleCenterText.setText("活动介绍");
    }
    @Override
    public void initEvent() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true after going back keeps the key from reaching the activity; otherwise the
        // activity finishes and the key still passes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (introductionWeb.canGoBack()) {
                introductionWeb.goBack();
                return true;
            } else {
                introductionWeb.loadUrl("about:blank");
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void initData() {
        introductionWeb.getSettings().setJavaScriptEnabled(true);
        introductionWeb.getSettings().setSupportZoom(false);
        introductionWeb.getSettings().setBuiltInZoomControls(false);
        introductionWeb.getSettings().setUseWideViewPort(false);
        introductionWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        introductionWeb.getSettings().setLoadWithOverviewMode(true);
        introductionWeb.loadUrl(getIntent().getStringExtra("weburl"));
        introductionWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each link in this same view and returning true keeps navigation inside
                // the activity, which gives both back handlers history to walk.
                view.loadUrl(url);
                return true;
            }
        });
        introductionWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Null titles are skipped, so the current heading is never blanked.
                if (title != null) {
                    titleCenterText.setText(title);
                }
            }
        });
    }
}
