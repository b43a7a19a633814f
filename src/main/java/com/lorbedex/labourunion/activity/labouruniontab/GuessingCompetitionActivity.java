/*
 * Hosts the guessing-game web page in a WebView and lets its JavaScript call back into the app
 * through the object named "android": share a page to WeChat, start an ICBC payment, or close the
 * screen. initView looks up the views that initTitle and initData then use, so it has to run
 * first. Results flow back through shared preferences. On resume, a stored share marker or payment
 * result is passed to a page JavaScript function and then cleared.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.constants.Constants;
import com.icbc.paysdk.model.PayReq;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.OwnHostWebViewClient;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.utils.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class GuessingCompetitionActivity extends BaseActivity{

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView guessingCompetitionShow;
    /**
     * Created and registered in onCreate. The share bridge uses it both to check that WeChat is
     * installed and to send the request.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // The app must be registered with the WeChat SDK before sendReq can be used in
        // shareToWxForJs.
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_guessing_competition);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        guessingCompetitionShow = (WebView) findViewById(R.id.guessing_competition_show);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        titleCenterText.setText("一分竞猜万分惊喜");
    }

    @Override
    public void initData() {
        // The client gets this activity and the page's host name, the same host as the URL loaded
        // below.
        guessingCompetitionShow.setWebViewClient(new OwnHostWebViewClient(this, "guess.example"));
        guessingCompetitionShow.setWebChromeClient(new WebChromeClient());
        guessingCompetitionShow.getSettings().setJavaScriptEnabled(true);
        // Together with overview mode, this makes a page wider than the screen start zoomed out to
        // fit its width.
        guessingCompetitionShow.getSettings().setUseWideViewPort(true);
        guessingCompetitionShow.getSettings().setLoadWithOverviewMode(true);
        guessingCompetitionShow.getSettings().setSupportZoom(true);
        guessingCompetitionShow.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available, but the on-screen zoom buttons are hidden.
        guessingCompetitionShow.getSettings().setDisplayZoomControls(false);
        Map<String, String> extraHeaders = new HashMap<>();
        // Extra headers passed to loadUrl apply only to this first request, not to links followed
        // later inside the page.
        extraHeaders.put("User-Agent", OkHttpManager.getInstance(this).getAgent(this));
        guessingCompetitionShow.loadUrl("https://guess.example/api/WorldCup/index/"+ SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID),extraHeaders);
        // Every method marked @JavascriptInterface in this class becomes callable from the page as
        // android.methodName(...).
        guessingCompetitionShow.addJavascriptInterface(this,"android");
    }

    @Override
    public void initEvent() {

    }

    /**
     * 分享到微信
     * @param url
     * @param title
     * @param desc
     */
    @JavascriptInterface
    public void shareToWxForJs(final String url, final String title, final String desc, final String imgUrl, final boolean isFriend){
        // Bridge methods are invoked on a WebView background thread, so the Glide load and the
        // share are posted to the UI thread.
        if (wxApi.isWXAppInstalled()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(GuessingCompetitionActivity.this)
                            .load(imgUrl)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    SharedPreferencesUtil.getinstance(GuessingCompetitionActivity.this).setString("share_from", "guess");
                                    // A downloaded image is scaled to 150x150 for the thumbnail.
                                    // If Glide delivers null, the launcher icon is used instead.
                                    Bitmap thumb=bitmap==null?BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher):Bitmap.createScaledBitmap(bitmap,150,150,true);
                                    WXWebpageObject webPage = new WXWebpageObject();
                                    webPage.webpageUrl = url;
                                    WXMediaMessage msg = new WXMediaMessage(webPage);
                                    msg.title = title;
                                    msg.description = desc;
                                    msg.thumbData = WXUtil.bmpToByteArray(thumb, true);

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    // The transaction id is the type plus the current millisecond
                                    // count. For example, at 12345 ms this gives "webpage12345".
                                    req.transaction = buildTransaction("webpage");
                                    req.message = msg;
                                    // isFriend true sends to a single chat session; false posts to
                                    // the WeChat timeline.
                                    if (isFriend){
                                        req.scene = SendMessageToWX.Req.WXSceneSession;
                                    }else{
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    }
                                    wxApi.sendReq(req);
                                }
                            });
                }
            });

        }else{
            // When WeChat is missing, nothing is shared and no image is loaded; the user only sees
            // a toast.
            Toast.makeText(this,"您的手机未安装微信！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调起工银e支付
     * @param interfaceName
     * @param interfaceVersion
     * @param tranData
     * @param merSignMsg
     * @param merCert
     */
    @JavascriptInterface
    public void payForJs(String interfaceName,String interfaceVersion,String tranData,String merSignMsg,String merCert){
        // Stored before the payment app opens, so the value is already saved when control returns.
        SharedPreferencesUtil.getinstance(this).setString("flag_pay_back", "guess");
        PayReq req = new PayReq();
        req.setInterfaceName(interfaceName);
        req.setInterfaceVersion(interfaceVersion);
        req.setTranData(tranData);
        req.setMerSignMsg(merSignMsg);
        req.setMerCert(merCert);

        // These are static fields of the SDK, so setting them here changes the endpoints for every
        // later payment in the process.
        Constants.PAY_LIST_IP = "https://b2c.icbc.com.cn";
        Constants.Start_B2C_IP = "https://mywap2.icbc.com.cn";
        ICBCPAPIFactory factory = new ICBCPAPIFactory();
        // A fresh API object is created for each payment and released right after sendReq returns.
        factory.createICBCAPI(this).sendReq(this, req);
        factory.releaseICBCAPI(this);
    }

    /**
     * 调用java代码finishactivity
     */
    @JavascriptInterface
    public void finishForJs(){
        // Unlike back(), this closes the screen even when the WebView still has history.
        finish();
    }

    private String buildTransaction(final String type) {
        // A null type yields the bare millisecond count, with no prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void back(){
        // Back steps through the page history first and leaves the screen only when no history
        // remains.
        if (guessingCompetitionShow.canGoBack()){
            guessingCompetitionShow.goBack();
        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a non-empty marker triggers the call. It is inserted unquoted as the argument of
        // share_post, so a stored "3" produces javascript:share_post(3).
        if (SharedPreferencesUtil.getinstance(this).getString("share_marker_guess") != null && !SharedPreferencesUtil.getinstance(this).getString("share_marker_guess").equals("")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("GuessingCompetition",SharedPreferencesUtil.getinstance(GuessingCompetitionActivity.this).getString("share_marker_guess"));
                    guessingCompetitionShow.loadUrl("javascript:share_post("+SharedPreferencesUtil.getinstance(GuessingCompetitionActivity.this).getString("share_marker_guess","")+")");
                    // Resetting the marker to empty keeps the next resume from calling share_post
                    // again.
                    SharedPreferencesUtil.getinstance(GuessingCompetitionActivity.this).setString("share_marker_guess","");
                }
            });
        }
        if (SharedPreferencesUtil.getinstance(this).getString("paySuccess") != null && !SharedPreferencesUtil.getinstance(this).getString("paySuccess").equals("")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any stored value other than "成功" is reported to the page as false.
                    boolean success=SharedPreferencesUtil.getinstance(GuessingCompetitionActivity.this).getString("paySuccess").equals("成功");
                    guessingCompetitionShow.loadUrl("javascript:answerPost("+success+")");
                    // The result is cleared once it has been handed to answerPost.
                    SharedPreferencesUtil.getinstance(GuessingCompetitionActivity.this).clearItem("paySuccess");
                }
            });
        }
    }
}
