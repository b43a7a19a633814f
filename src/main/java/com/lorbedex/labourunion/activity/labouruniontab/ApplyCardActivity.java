/*
 * Opens an external card application web page in a WebView with JavaScript and pinch zoom, and
 * asks for confirmation before back closes the screen. All WebView setup happens in initView;
 * initTitle, initData and initEvent do nothing.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.view.MessageDialog;

public class ApplyCardActivity extends BaseActivity {

    private WebView applyCard;

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_apply_card);
        applyCard=(WebView) findViewById(R.id.apply_card);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        applyCard.setWebViewClient(new WebViewClient());
        applyCard.setWebChromeClient(new WebChromeClient());
        applyCard.getSettings().setJavaScriptEnabled(true);
        applyCard.getSettings().setUseWideViewPort(true);
        applyCard.getSettings().setLoadWithOverviewMode(true);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        applyCard.getSettings().setSupportZoom(true);
        applyCard.getSettings().setBuiltInZoomControls(true);
        applyCard.getSettings().setDisplayZoomControls(false);
        applyCard.loadUrl("https://elife.icbc.com.cn/OFSTCARDWEB/dist/#/apply/index/109JGJSJGJS000100000000000/null/00808/null/EW0000808000000JG01/HZDW000035962/null/null");

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never steps through WebView history or closes
        // directly. Only confirming finishes, and cancelling leaves the page as it is.
        MessageDialog dialog=new MessageDialog(this,"确定已申请完毕？",true);
        dialog.show();
        // The listener is attached after show(), which still works because clicks can only arrive
        // later on the main thread.
        dialog.setClickListener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doEnsure() {
                finish();
            }

            @Override
            public void doCancel() {

            }
        });
    }
}
