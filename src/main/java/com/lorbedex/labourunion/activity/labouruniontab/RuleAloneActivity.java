/*
 * Loads a rules page into a WebView with the app's own User-Agent and copies the page's title into
 * the title bar once loading ends. JavaScript alerts from the page appear in the app's
 * MessageDialog instead of the WebView's default alert. Zoom is off, and the page is laid out at
 * its declared width and fitted to the screen.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.net.http.SslError;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.StatusBarUtil;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.HashMap;
import java.util.Map;

public class RuleAloneActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView prizeWeb;

    @Override
    public void initView() {
        setContentView(R.layout.activity_rule_alone);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        prizeWeb = (WebView) findViewById(R.id.prize_web);
        // Requests dark status bar text on this screen.
        StatusBarUtil.setStatusBarTextColor(RuleAloneActivity.this, true);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        prizeWeb.setWebViewClient(new WebViewClient());
        prizeWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // A non-empty alert message is shown in a MessageDialog and the JavaScript alert
                // is cancelled. Returning true in every case means the WebView shows no default
                // dialog of its own, even for an empty message.
                if (message != null && !message.equals("")) {
                    new MessageDialog(RuleAloneActivity.this, message, false).show();
                    result.cancel();
                }
                return true;
            }
        });
        prizeWeb.getSettings().setJavaScriptEnabled(true);
        prizeWeb.getSettings().setUseWideViewPort(true);
        prizeWeb.getSettings().setLoadWithOverviewMode(true);
        prizeWeb.getSettings().setSupportZoom(false);
        prizeWeb.getSettings().setBuiltInZoomControls(false);
        prizeWeb.getSettings().setDisplayZoomControls(false);

        prizeWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书有误时不加载
            }
        });

        // 以自定义 User-Agent 加载规则页面
        Map<String, String> extraHeader = new HashMap<>();
        // The agent string comes from OkHttpManager.getAgent. Headers passed to loadUrl apply to
        // this initial request only, not to links followed later.
        String agent = OkHttpManager.getInstance(RuleAloneActivity.this).getAgent(RuleAloneActivity.this);
        extraHeader.put("User-Agent", agent);
        // onPageFinished copies the loaded page's title into the title bar, so the title stays
        // blank until the first page finishes.
        prizeWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                titleCenterText.setText(view.getTitle());
            }
        });
        prizeWeb.loadUrl("http://activity.labour.example/activities/display/ruleTemp", extraHeader);
    }

    @Override
    public void initEvent() {

    }

}
