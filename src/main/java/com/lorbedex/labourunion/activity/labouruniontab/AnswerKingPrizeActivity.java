/*
 * Shows a prize page in a WebView with JavaScript on and zoom off. initView finds the views,
 * initTitle wires the back button, and initData sets up the clients and loads the page with the
 * app's User-Agent header. When the page finishes loading its title is copied into the header bar,
 * and JavaScript alerts appear in a MessageDialog.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.view.View;
import android.webkit.JsResult;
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

public class AnswerKingPrizeActivity extends BaseActivity{

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView prizeWeb;

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_answer_king_prize);
        titleLeftButton=(ImageView) findViewById(R.id.title_left_button);
        titleCenterText=(TextView) findViewById(R.id.title_center_text);
        prizeWeb=(WebView) findViewById(R.id.prize_web);
        StatusBarUtil.setStatusBarTextColor(this,true);
    }

    @Override
    public void initData() {
        // This client is replaced at the later setWebViewClient call, which is the one in effect.
        prizeWeb.setWebViewClient(new WebViewClient());
        prizeWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // A non-empty alert is shown in the app dialog and its JsResult cancelled; a null
                // or empty message is swallowed without confirming or cancelling the result.
                if(message!=null&&!message.equals("")){
                    new MessageDialog(AnswerKingPrizeActivity.this,message,false).show();
                    result.cancel();
                }
                // Returning true tells the WebView the alert was handled, so its default alert
                // dialog is never shown.
                return true;
            }
        });
        prizeWeb.getSettings().setJavaScriptEnabled(true);
        prizeWeb.getSettings().setUseWideViewPort(true);
        prizeWeb.getSettings().setLoadWithOverviewMode(true);
        prizeWeb.getSettings().setSupportZoom(false);
        prizeWeb.getSettings().setBuiltInZoomControls(false);
        prizeWeb.getSettings().setDisplayZoomControls(false);
        Map<String, String> extraHeaders = new HashMap<>();
        // The header map goes with this single loadUrl request, using the same agent string
        // OkHttpManager supplies.
        extraHeaders.put("User-Agent", OkHttpManager.getInstance(this).getAgent(this));
        prizeWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The header text follows the document title each time a page finishes loading.
                titleCenterText.setText(view.getTitle());
            }
        });
        prizeWeb.loadUrl("http://activity.unionapp.example/activities/display/giftEntryTemp",extraHeaders);
    }

    @Override
    public void initEvent() {
    }
}
