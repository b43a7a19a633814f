/*
 * Shows the collective ranking page in a WebView, using the same alert handling and zoom settings
 * as the quiz screen. The page address is built from OkHttpManager.ipN, a fixed path and the
 * stored sid, and is loaded with the app's User-Agent header. Unlike the quiz screen, the back
 * button closes the activity without stepping through page history, and no script bridge is added.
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
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.HashMap;
import java.util.Map;

public class AnswerKingCollectiveActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView prizeWeb;

    @Override
    public void initView() {
        setContentView(R.layout.activity_answer_king_collective);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        prizeWeb = (WebView) findViewById(R.id.prize_web);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen at once, even if the page has navigated.
                finish();
            }
        });
        titleCenterText.setText("集体排行榜");
    }

    @Override
    public void initData() {
        prizeWeb.setWebViewClient(new WebViewClient());
        prizeWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Non-empty alerts go to a MessageDialog; returning true suppresses the WebView's
                // own dialog.
                if (message != null && !message.equals("")) {
                    MessageDialog dialog = new MessageDialog(AnswerKingCollectiveActivity.this, message, false);
                    dialog.show();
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

        // The stored sid is read here and placed in the query string.
        String sid = SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID);

        // No slash is added between ipN and the path, so the separator has to come from ipN: a
        // base ending in / gives …/Question/unitRank?app=union&sid=<sid>.
        String url = OkHttpManager.ipN + "Question/unitRank?app=union&sid=" + sid;

        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("User-Agent", OkHttpManager.getInstance(this).getAgent(this));
        prizeWeb.loadUrl(url, headMap);
    }

    @Override
    public void initEvent() {

    }
}
