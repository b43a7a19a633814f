package com.lorbedex.labourunion.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps a page that is given the app's script bridge on its own https host: links there open in
 * the view, and any other link opens outside the app, away from the bridge.
 */
public class OwnHostWebViewClient extends WebViewClient {
    private final Context context;
    private final String host;

    public OwnHostWebViewClient(Context context, String host) {
        this.context = context;
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if ("https".equals(uri.getScheme()) && host.equals(uri.getHost())) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
