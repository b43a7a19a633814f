/*
 * Shows a hosted web page in a WebView and lets that page call back into the activity through a
 * JavaScript bridge named messageHandlers. initView must run before initTitle and initData,
 * because both use the views it looks up. The page's hotel call leads to createOrder, which sends
 * the order to the server and then starts a payment: Alipay, WeChat through AliPayUtils, or the
 * ICBC SDK, depending on the order's paytype. The movieTicket call opens a movie screen instead.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.constants.Constants;
import com.icbc.paysdk.model.PayReq;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.OrderRespons;
import com.lorbedex.labourunion.bean.PayTenBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.AliPayUtils;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.OwnHostWebViewClient;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

/**
 * 一元玩界面
 */

public class OneYuanPlayActivity extends BaseActivity {
    /**
     * Set only in the paytype 3 branch of createOrder.
     */
    private ICBCAPI api;
    private ICBCPAPIFactory factory;
    /**
     * Created in initView; createOrder dismisses it on a network error or a non-zero response
     * code.
     */
    private LoadingDialog ld;
    private TextView titleCenterText;
    private ImageView titleLeftButton;
    private WebView webView;

    /**
     * Only defers to BaseActivity; the views are built in the init methods, not here.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initView() {
        setContentView(R.layout.activity_one_yuan_play);
        this.webView = (WebView) findViewById(R.id.one_yuan_wv);
        this.titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        this.titleCenterText = (TextView) findViewById(R.id.title_center_text);
        this.ld = new LoadingDialog(this);
    }

    public void initTitle() {
        this.titleLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OneYuanPlayActivity.this.finish();
            }
        });
    }

    public void initData() {
        // 8388608 bytes is 8 × 1024 × 1024, an 8 MiB app cache kept under the app's cache
        // directory.
        this.webView.getSettings().setAppCacheMaxSize(8388608);
        this.webView.getSettings().setAppCachePath(getCacheDir().getPath());
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setAllowContentAccess(true);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setDomStorageEnabled(true);
        // Exposes this activity's @JavascriptInterface methods, movieTicket and hotel, to page
        // scripts as window.messageHandlers.
        this.webView.addJavascriptInterface(this, "messageHandlers");
        this.webView.loadUrl("https://www.app-host.example/app_union/catalog/v1/webview/unionplay.html");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, so older devices skip the call and keep
            // their default.
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Other links open outside this view, away from its bridge.
        this.webView.setWebViewClient(new OwnHostWebViewClient(this, "www.app-host.example") {
            // Returning true in every case stops the WebView's own navigation. A URL the base
            // client does not take is loaded here explicitly, so the bridge stays attached, and
            // the header is refreshed from the view's title.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!super.shouldOverrideUrlLoading(view, url)) {
                    view.loadUrl(url);
                    OneYuanPlayActivity.this.titleCenterText.setText(view.getTitle());
                }
                return true;
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            public void onReceivedTitle(WebView view, String title) {
                // A null title leaves the current header text in place.
                if (title != null) {
                    OneYuanPlayActivity.this.titleCenterText.setText(title);
                }
            }
        });
    }

    /**
     * Called from page script, not on the UI thread. The argument is ignored, and the target
     * screen receives a fixed "name" extra.
     */
    @JavascriptInterface
    public void movieTicket(String str) {
        startActivity(new Intent(this, CheapWatchMovieNewActivity.class).putExtra("name", "知识竞猜"));
    }


    /**
     * Page entry point for paying: the whole order JSON from the page goes straight to
     * createOrder.
     */
    @JavascriptInterface
    public void hotel(String orderJson) {

        createOrder(orderJson);

    }

    private void createOrder(final String orderJson) {
        // Malformed JSON makes Gson throw here, before any request is sent.
        PayTenBean payTenBean = new Gson().fromJson(orderJson, new TypeToken<PayTenBean>() {
        }.getType());
        payTenBean.toString();
        // Sends the session id from preferences and the order re-serialised from the parsed bean.
        // Only fields that PayTenBean maps survive this round trip.
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "store/pay/pay.php", new OkHttpManager.ResultCallback<Response<OrderRespons>>() {
            public void onError(Request request) {
                OneYuanPlayActivity.this.ld.dismiss();
            }

            public void onResponse(Response<OrderRespons> response) {
                if (response.getCode() == 0) {
                    String paystr = response.getResult().getPaystr();
                    // Stores the flag_pay_back marker before any payment SDK is started, whichever
                    // paytype follows.
                    SharedPreferencesUtil.getinstance(OneYuanPlayActivity.this).setString("flag_pay_back", "watch_movie");
                    // Branch by paytype: 1 passes paystr to Alipay, 2 passes the whole result to
                    // the WeChat path, and 3 builds an ICBC PayReq. Any other value starts no
                    // payment, although the marker above is already saved.
                    int paytype = payTenBean.getPaytype();
                    if (paytype != 1) {
                        if (paytype != 2) {
                            if (paytype == 3) {
                                PayReq payReq = new PayReq();
                                payReq.setInterfaceName(response.getResult().getIcbcstr().getInterfaceName());//接口名称
                                payReq.setInterfaceVersion(response.getResult().getIcbcstr().getInterfaceVersion());//版本号
                                payReq.setTranData(response.getResult().getIcbcstr().getTranData());//业务请求报文
                                payReq.setMerSignMsg(response.getResult().getIcbcstr().getMerSignMsg());//签名报文
                                payReq.setMerCert(response.getResult().getIcbcstr().getMerCert());//银行预留证书
                                // These are static SDK hosts, so they are assigned before every
                                // ICBC request rather than once.
                                Constants.PAY_LIST_IP = "https://b2c.icbc.com.cn";
                                Constants.Start_B2C_IP = "https://mywap2.icbc.com.cn";
                                //调用ICBCAPI 的 sendReq(cxt,payReq)函数。
                                factory = new ICBCPAPIFactory();
                                // The API is created, used for one sendReq and released at once,
                                // so no ICBC instance is kept between orders.
                                api = factory.createICBCAPI(OneYuanPlayActivity.this);
                                api.sendReq(OneYuanPlayActivity.this, payReq);
                                factory.releaseICBCAPI(OneYuanPlayActivity.this);
                            }
                        } else {
                            AliPayUtils.getInstance().wxpay(OneYuanPlayActivity.this, response.getResult());
                        }
                    } else {
                        AliPayUtils.getInstance().pay(OneYuanPlayActivity.this, response.getResult().getPaystr());
                    }
                } else {
                    // On a non-zero code, the loader is closed and the server's message is shown;
                    // no payment is attempted.
                    OneYuanPlayActivity.this.ld.dismiss();
                    new MessageDialog(OneYuanPlayActivity.this, response.getMessage(), false).show();
                }
            }
        }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID)), new OkHttpManager.Param("order", new Gson().toJson(payTenBean)));
    }

    /**
     * No events are wired here; the back button is handled in initTitle.
     */
    public void initEvent() {
    }


}
