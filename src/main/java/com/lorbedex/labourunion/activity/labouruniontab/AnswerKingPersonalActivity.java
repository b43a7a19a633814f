/*
 * Shows the server's ranking page inside a WebView. The URL carries the session id stored in
 * preferences, and the load sends the HTTP client's User-Agent as a header. JavaScript alerts from
 * the page appear as a MessageDialog. The back arrow closes the screen.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.net.http.SslError;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.utils.StatusBarUtil;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.HashMap;
import java.util.Map;

public class AnswerKingPersonalActivity extends BaseActivity {
    //个人排行榜
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView prizeWeb;

    @Override
    public void initView() {
        // Uses the same layout as AnswerKingNameActivity.
        setContentView(R.layout.activity_answer_king_personal);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        prizeWeb  = (WebView) findViewById(R.id.prize_web);

        StatusBarUtil.setStatusBarTextColor(AnswerKingPersonalActivity.this, true);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fixed title shown while loading; onPageFinished replaces it with the page's own title.
        titleCenterText.setText("个人排行榜");
    }

    @Override
    public void initData() {
        prizeWeb .setWebViewClient(new WebViewClient());
        prizeWeb.setWebChromeClient(new android.webkit.WebChromeClient(){
            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, JsResult result) {
                // A non-empty alert becomes a MessageDialog and the JS alert is cancelled.
                // Returning true marks every alert as handled, so an empty message shows nothing.
                if( message != null && !message.equals("")){
                    MessageDialog dialog = new MessageDialog(AnswerKingPersonalActivity.this, message, false);
                    dialog.show();
                    result.cancel();
                }
                return true;
            }
        });

        // JavaScript must be on for the page's alert calls to reach onJsAlert.
        prizeWeb.getSettings().setJavaScriptEnabled(true);
        // Wide viewport together with overview mode fits the page width to the screen.
        prizeWeb.getSettings().setUseWideViewPort(true);

        prizeWeb.getSettings().setLoadWithOverviewMode(true);
        //取消缩放
        prizeWeb.getSettings().setSupportZoom(false);
        prizeWeb.getSettings().setBuiltInZoomControls(false);
        prizeWeb.getSettings().setDisplayZoomControls(false);

        prizeWeb.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On a certificate error the load is cancelled instead of going ahead.
                handler.cancel();
            }
        });
        // The stored session id becomes the sid query parameter, and the headers map below adds
        // the HTTP client's User-Agent.
        String sid = SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID);
        String ip = OkHttpManager.ipN;
        String url = ip + "Question/peopleRank?app=union&sid=" + sid;
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("User-Agent",OkHttpManager.getInstance(this).getAgent(this));

        prizeWeb.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Overwrites the fixed title from initTitle each time a page finishes loading.
                titleCenterText.setText(view.getTitle());
            }
        });
        prizeWeb.loadUrl(url,extraHeaders);
    }

    @Override
    public void initEvent() {

    }
}
