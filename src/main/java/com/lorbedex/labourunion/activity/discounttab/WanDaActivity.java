/*
 * Shows one fixed web page under the title "十元观影" in a WebView, with JavaScript on, zoom off and a
 * single-column layout. Links tapped on the page open inside the same WebView. The back button is
 * wired in initTitle and initEvent does nothing.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

public class WanDaActivity extends BaseActivity {
private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView wanDaWeb;
    @Override
    public void initView() {
        setContentView(R.layout.activity_wan_da);
        wanDaWeb = (WebView) findViewById(R.id.wan_da_web);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("十元观影");
    }

    @Override
    public void initData() {
        WebSettings webSettings = wanDaWeb.getSettings();
        // 允许js与web页面的交互
        webSettings.setJavaScriptEnabled(true);
        // 允许web页面自适应手机屏幕的大小
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        // SINGLE_COLUMN together with overview mode fits the page content to the view width, since
        // wide-viewport handling is turned off.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        //加载网页
        wanDaWeb.loadUrl("http://www.union-app.example/app_union/homepage/html/partner/cinema/advertisedetail.html");
        // The client is set after loadUrl, but it still handles every later navigation. Returning
        // true after view.loadUrl keeps links inside this WebView and stops them from opening
        // elsewhere.
        wanDaWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Left empty because the only listener, the back button, is already set in initTitle.
     */
    @Override
    public void initEvent() {

    }
}
