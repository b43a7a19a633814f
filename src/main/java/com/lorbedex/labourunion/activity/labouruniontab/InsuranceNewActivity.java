/*
 * Shows the mutual insurance section as a web page rather than a native list. All WebView setup
 * and the single page load happen in initTitle, with the stored session id passed as the sid query
 * parameter, and initData and initEvent are left empty.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

public class InsuranceNewActivity extends BaseActivity{

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_insurance_new);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        webView = (WebView) findViewById(R.id.insurance_web);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("互助保险");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // Wide viewport, overview mode and zoom let a wide page fit the screen, and SINGLE_COLUMN
        // reflows text into one column.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Both overloads, the older URL-string one and the newer request-based one, return false,
        // so every link loads inside this WebView on any API level.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

        });
        // Loaded once while the title is set up, with the session id from preferences appended as
        // the sid query parameter.
        webView.loadUrl("https://insurance.example/app_union/web/insurance/html/index.html"+"?sid="+SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

}
