/*
 * Shows a quiz activity web page in a WebView and lets that page call back into the app through a
 * JavaScript bridge named "android". The page's script can close the screen, open the card
 * application or bank binding screens, and share a link to a WeChat chat or to the WeChat
 * timeline. The WeChat API object is created and registered in onCreate, and every share method
 * depends on it. initView must run before initTitle and initData, because both use the views it
 * looks up. onResume passes a pending "share_marker" preference value back into the page and then
 * clears it.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.OwnHostWebViewClient;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.utils.WXUtil;
import com.lorbedex.labourunion.view.MessageDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AnswerKingActivity extends BaseActivity {

    /**
     * View references are filled in initView and used by initTitle, initData and back(); they are
     * null until initView runs.
     */
    private View titleStateBar;
    private RelativeLayout titleBarContainer;
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView answerKingWeb;

    private String APP_ID = "YOUR_WECHAT_APP_ID";//AppID；微信开放平台审核通过的应用APPID
    /**
     * Created and registered in onCreate; every share method checks isWXAppInstalled on it before
     * building a request.
     */
    private IWXAPI api;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The third argument asks the SDK to check the app signature; registerApp must come before
        // any sendReq call.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_answer_king);

        titleStateBar = findViewById(R.id.title_state_bar);
        titleBarContainer = (RelativeLayout) findViewById(R.id.title_bar_container);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        answerKingWeb = (WebView) findViewById(R.id.answer_king_web);
    }

    @Override
    public void initTitle() {
        // The whole title bar is hidden and only the status-bar strip stays visible, though the
        // back button and title text are still set up below.
        titleBarContainer.setVisibility(View.GONE);
        titleStateBar.setBackgroundColor(Color.parseColor("#ff5a36a4"));
        titleLeftButton.setImageResource(R.mipmap.left_white_back);
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        titleCenterText.setText("答题王");
        titleCenterText.setTextColor(Color.WHITE);
    }

    @Override
    public void initData() {
        // Passes the page's host name to OwnHostWebViewClient, which handles navigation inside
        // this WebView.
        answerKingWeb.setWebViewClient(new OwnHostWebViewClient(this, "activity.portal.example"));
        answerKingWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Only a non-empty message gets the app's own dialog, and the JS result is
                // cancelled. Returning true in every case stops the WebView from showing its
                // default alert.
                if (message != null && !message.equals("")) {
                    MessageDialog dialog = new MessageDialog(AnswerKingActivity.this, message, false);
                    dialog.show();
                    result.cancel();
                }
                return true;
            }
        });
        // Scripts must be enabled for the page to run and to reach the "android" bridge added
        // below.
        answerKingWeb.getSettings().setJavaScriptEnabled(true);
        // With a wide viewport and overview mode, the page is laid out to its own viewport and
        // scaled to fit the screen width; zoom is fully turned off.
        answerKingWeb.getSettings().setUseWideViewPort(true);
        answerKingWeb.getSettings().setLoadWithOverviewMode(true);
        answerKingWeb.getSettings().setSupportZoom(false);
        answerKingWeb.getSettings().setBuiltInZoomControls(false);
        answerKingWeb.getSettings().setDisplayZoomControls(false);

        // Headers passed to loadUrl go with this first request only, so the app's User-Agent
        // string is sent on the launch-pad load.
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("User-Agent", OkHttpManager.getInstance(this).getAgent(this));
        answerKingWeb.loadUrl("https://activity.portal.example/activities/Index/launchPad", headMap);

        // Exposes this activity as window.android; only methods marked @JavascriptInterface can be
        // called from the page.
        answerKingWeb.addJavascriptInterface(this, "android");
    }

    @Override
    public void initEvent() {

    }

    /**
     * Steps back through the WebView history first and only closes the activity once no earlier
     * page is left.
     */
    private void back() {
        if (answerKingWeb.canGoBack()) {
            answerKingWeb.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same history-first rule as the title back button.
        back();
    }

    // ----------------------------------------------------------------------
    // Js调用
    // ----------------------------------------------------------------------

    @JavascriptInterface
    public void finishForJs() {
        // Closes the screen at once, skipping the WebView history that back() would walk through.
        finish();
    }

    @JavascriptInterface
    public void toApplyCardForJs() {
        // Opens the native card application screen on top of this one, so returning comes back to
        // the same page state.
        Intent intent = new Intent(this, ApplyCardActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void bindingCardForJs() {
        Intent intent = new Intent(this, BindingBankActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void shareToFriendForJs(String url, String title, String desc, String imgUrl) {
        // Builds a webpage share for a single WeChat chat (session scene). If WeChat is missing, a
        // toast is shown instead.
        if (api.isWXAppInstalled()) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            final WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = desc;
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives each request a unique id such as "webpage1712345678901", made from the type
            // plus the current time in milliseconds.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // Sending is delayed until the thumbnail load finishes, in sendWithThumb.
            sendWithThumb(msg, req, imgUrl);
        } else {
            Toast.makeText(AnswerKingActivity.this, "您的手机未安装微信！", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void shareToFriendCircleForJs(String url, String title, String desc, String imgUrl) {
        // Same as shareToFriendForJs except the scene is the WeChat timeline.
        if (api.isWXAppInstalled()) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            final WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = desc;
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            sendWithThumb(msg, req, imgUrl);
        } else {
            Toast.makeText(AnswerKingActivity.this, "您的手机未安装微信！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the picture on the main thread, as Glide needs, and sends the request once it has
     * arrived as the thumbnail, or without one if it fails to load.
     */
    private void sendWithThumb(final WXMediaMessage msg, final SendMessageToWX.Req req, final String imgUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(AnswerKingActivity.this)
                        .load(imgUrl)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The full loaded picture is used as the thumbnail without
                                // scaling, unlike shareToWxForJs, which shrinks it to 150×150
                                // first.
                                msg.thumbData=WXUtil.bmpToByteArray(resource,true);
                                api.sendReq(req);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // A failed picture load still sends the share, just with no
                                // thumbnail.
                                api.sendReq(req);
                            }
                        });
            }
        });
    }

    /**
     * Combines both share targets in one call: isFriend true sends to a chat, false to the
     * timeline. The message is built only after the picture arrives.
     */
    @JavascriptInterface
    public void shareToWxForJs(final String url, final String title, final String desc, final String imgUrl, final boolean isFriend) {
        if (api.isWXAppInstalled()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Bridge calls arrive off the main thread, so the Glide load is posted to the
                    // UI thread.
                    Glide.with(AnswerKingActivity.this).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Records "answer_king" as the share origin before the request goes
                            // out, so code that handles the WeChat result can tell where the share
                            // came from.
                            SharedPreferencesUtil.getinstance(AnswerKingActivity.this).setString("share_from", "answer_king");

                            Bitmap thumb;
                            if (resource != null) {
                                // Scales to exactly 150×150 with filtering and does not keep the
                                // aspect ratio; for example, a 600×300 picture becomes a stretched
                                // 150×150 square.
                                thumb = Bitmap.createScaledBitmap(resource, 150, 150, true);
                            } else {
                                // Falls back to the launcher icon when no bitmap is delivered, so
                                // the message always carries a thumbnail.
                                thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                            }

                            WXWebpageObject webpageObject = new WXWebpageObject();
                            webpageObject.webpageUrl = url;
                            WXMediaMessage msg = new WXMediaMessage(webpageObject);
                            msg.title = title;
                            msg.description = desc;
                            msg.thumbData = WXUtil.bmpToByteArray(thumb, true);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            if (isFriend) {
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                            } else {
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            }
                            api.sendReq(req);
                        }
                    });
                }
            });
        } else {
            Toast.makeText(AnswerKingActivity.this, "您的手机未安装微信！", Toast.LENGTH_SHORT).show();
        }
    }

    private String buildTransaction(final String type) {
        // A null type gives just the millisecond timestamp; any other type is prefixed, for
        // example "webpage" at 1000 ms gives "webpage1000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private Bitmap getImage(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty stored value means nothing is pending; the default "" keeps a missing key in
        // the same case.
        if (!SharedPreferencesUtil.getinstance(this).getString("share_marker", "").equals("")) {
            // The stored value is placed as-is inside the receiveShare(...) call, so it must
            // already be a valid JavaScript argument.
            answerKingWeb.loadUrl("javascript:receiveShare(" +
                    SharedPreferencesUtil.getinstance(this).getString("share_marker", "") + ")");
            // Clearing the marker right after use means each stored value reaches the page once,
            // not on every resume.
            SharedPreferencesUtil.getinstance(this).setString("share_marker", "");
        }
    }
}
