/*
 * Shows the web page named by the "newsUrl" extra in a WebView with JavaScript and pinch zoom
 * enabled. The title bar starts with the "title" extra and is replaced by the page's own title
 * once it arrives. The title bar's back button and the hardware back key both step back through
 * the WebView history first. Only when there is no history left do they load a blank page and
 * close the screen.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Bundle;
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

public class WebNewsDetailActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView webNewsDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_web_news_detail);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        webNewsDetail = (WebView) findViewById(R.id.web_news_detail);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webNewsDetail.canGoBack()) {
                    webNewsDetail.goBack();
                } else {
                    // Replaces the page content with a blank page before the activity closes.
                    webNewsDetail.loadUrl("about:blank");
                    finish();
                }
            }
        });
        titleCenterText.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing links to another app.
        webNewsDetail.setWebViewClient(new WebViewClient());
        webNewsDetail.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webNewsDetail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕大
        webSettings.setSupportZoom(true);  //设置是否支持缩放
        webSettings.setBuiltInZoomControls(true);  //设置是否支持变焦
        webSettings.setDisplayZoomControls(false); //隐藏原生缩放控件
        // Replaces the plain WebChromeClient set above, so only this one receives callbacks. It
        // overwrites the intent's title with each title the page reports.
        webNewsDetail.setWebChromeClient(new WebChromeClient() {
            //监听标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleCenterText.setText(title);
            }
        });
        // Loaded last, after the clients and settings are in place, so they apply to this first
        // page.
        webNewsDetail.loadUrl(getIntent().getStringExtra("newsUrl"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, the key moves back one page and the event is consumed. Without history,
        // the screen finishes and the event still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (webNewsDetail.canGoBack()) {
                webNewsDetail.goBack();
                return true;
            } else {
                webNewsDetail.loadUrl("about:blank");
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initEvent() {

    }
}
