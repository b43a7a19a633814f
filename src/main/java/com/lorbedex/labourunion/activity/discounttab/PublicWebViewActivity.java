/*
 * Loads the page named by the "url" extra into a WebView and shows the "title" extra in the title
 * bar. The back button only closes the page.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

/**
 * Shows the page at the "url" extra under the "title" extra, such as the user agreement and the
 * privacy policy.
 */
public class PublicWebViewActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate here, while other pages set it inside initView.
        setContentView(R.layout.activity_public_web_view);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        webView = (WebView) findViewById(R.id.public_web_view);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser. JavaScript is turned on for the loaded pages.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initEvent() {

    }
}
