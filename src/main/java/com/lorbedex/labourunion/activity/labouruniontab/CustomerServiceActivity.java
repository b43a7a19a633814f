/*
 * Shows the customer service web page inside an embedded WebView with JavaScript on and zoom off.
 * initData configures the settings, loads the fixed page address and installs a client that keeps
 * later navigations in the same view.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

/**
 * @描述 客服中心
 */

public class CustomerServiceActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;

    /**
     * The WebView is configured and loaded in initData and has no other user in this class.
     */
    private WebView customerServiceWeb;
    @Override
    public void initView() {
        setContentView(R.layout.activity_customer_service);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);

        customerServiceWeb = (WebView) findViewById(R.id.customer_service_web);

    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("客服中心");

    }

    @Override
    public void initData() {


        customerServiceWeb.getSettings().setJavaScriptEnabled(true);
        //zoom disabled
        customerServiceWeb.getSettings().setSupportZoom(false);
        customerServiceWeb.getSettings().setBuiltInZoomControls(false);
        // With the wide viewport off and the single-column layout, pages are laid out to the
        // view's width rather than to a wider virtual canvas.
        customerServiceWeb.getSettings().setUseWideViewPort(false);
        customerServiceWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        customerServiceWeb.getSettings().setLoadWithOverviewMode(true);
        customerServiceWeb.loadUrl("https://www.union-service.example/app_union/web/customer/index.html");
        //让所有网页跳转都在自己的webview上加载
        customerServiceWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells WebView that the host handled the URL, so the loadUrl call
                // above is what actually navigates.
                return true;
            }
        });

    }

    @Override
    public void initEvent() {

    }
}
