/*
 * Shows a campaign as a web page with an optional sign-up button. initData first configures the
 * WebView, then asks the description endpoint for the campaign named by the int "id" extra. The
 * response supplies the page URL to load, the title, and whether sign-up is offered. The sign-up
 * button posts the same id and stored session id to the apply endpoint and reports the outcome in
 * a toast. Back navigation, from either the title arrow or the system back key, walks the page's
 * own history before closing the screen.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.CampaignBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import okhttp3.Request;

/**
 * 活动详情
 */
public class CampaignWebActivity extends BaseActivity {
    private RelativeLayout titleBarContainer;
    private View titleStateBar;
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView campaignWebView;
    private TextView campaignBaomingBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so views are available to any lookups made
        // while the base class starts.
        setContentView(R.layout.activity_campaign_web);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        campaignWebView = (WebView) findViewById(R.id.campaign_webView);
        campaignBaomingBtn = (TextView) findViewById(R.id.campaign_baoming_btn);
    }

    @Override
    public void initTitle() {
        // All title bar views are kept as fields because the response handler may recolour them.
        titleStateBar = findViewById(R.id.title_state_bar);

        titleBarContainer = (RelativeLayout) findViewById(R.id.title_bar_container);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public void initData() {
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // an external browser.
        campaignWebView.setWebViewClient(new WebViewClient());
        campaignWebView.setWebChromeClient(new WebChromeClient());
        campaignWebView.getSettings().setJavaScriptEnabled(true);
        // A wide viewport together with overview mode lets pages with a wide layout open zoomed
        // out to fit the screen width.
        campaignWebView.getSettings().setUseWideViewPort(true);
        campaignWebView.getSettings().setLoadWithOverviewMode(true);
        campaignWebView.getSettings().setSupportZoom(true);
        // Pinch zoom works through the built-in controls, while the on-screen zoom buttons stay
        // hidden.
        campaignWebView.getSettings().setBuiltInZoomControls(true);
        campaignWebView.getSettings().setDisplayZoomControls(false);
        // Sends the stored session id and the id as text; a missing id extra becomes "0" through
        // getIntExtra's default.
        OkHttpManager.getAsyn(this,
                OkHttpManager.ip + "union/carousel/desc.php",
                new OkHttpManager.ResultCallback<Response<CampaignBean>>() {
                    @Override
                    public void onResponse(Response<CampaignBean> response) {
                        if (response.getCode() == 0) {
                            String url = response.getResult().getUrl();
                            // This page gets a purple title bar with white text
                            if (url.equals("http://activity.campaign-host.example/activities/Index/launchPad")) {
                                // Applied only when the whole URL string matches exactly; every
                                // other page keeps the layout's default colours, and nothing
                                // resets them later.
                                titleLeftButton.setImageResource(R.mipmap.left_white_back);
                                titleBarContainer.setBackgroundColor(Color.parseColor("#ff5a36a4"));
                                titleStateBar.setBackgroundColor(Color.parseColor("#ff5a36a4"));
                                titleCenterText.setTextColor(Color.WHITE);
                            }
                            // The page loads whatever the apply flag says; the button's visibility
                            // below does not depend on the URL.
                            campaignWebView.loadUrl(url);

                            if (response.getResult().isApply()) {
                                campaignBaomingBtn.setVisibility(View.VISIBLE);
                            } else {
                                campaignBaomingBtn.setVisibility(View.GONE);
                            }
                            // The title bar shows the campaign theme, set after the page load has
                            // started.
                            titleCenterText.setText(response.getResult().getTheme());
                        }
                    }

                    @Override
                    public void onError(Request request) {

                    }
                },
                new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID)),
                new OkHttpManager.Param("id", getIntent().getIntExtra("id", 0) + ""));
    }

    @Override
    public void initEvent() {
        campaignBaomingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpManager.getAsyn(CampaignWebActivity.this,
                        OkHttpManager.ip + "union/carousel/apply.php",
                        new OkHttpManager.ResultCallback<Response<CampaignBean>>() {
                            @Override
                            public void onResponse(Response<CampaignBean> response) {
                                // Code 0 counts as success; any other code shows the server's
                                // message instead.
                                if (response.getCode() == 0) {
                                    Toast.makeText(CampaignWebActivity.this, "报名成功，可在我的里面看到活动详情", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(CampaignWebActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Request request) {
                            }
                        },
                        new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(CampaignWebActivity.this).getString(SharedPreferencesUtil.SID)),
                        new OkHttpManager.Param("id", getIntent().getIntExtra("id", 0) + ""));
            }
        });
    }

    // Goes back in the web history first, closes the page otherwise
    private void back() {
        // canGoBack turns true once the user has followed a link inside the WebView, so each press
        // first undoes one page.
        if (campaignWebView.canGoBack()) {
            campaignWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Routing the system back key through back() makes it behave exactly like the title arrow.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}
