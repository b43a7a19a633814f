// Stand-in for CacheWebView (ren.yale.android.cachewebviewlib), written from the app's calls.
// The app uses it as a plain WebView; this one turns on the WebView's own HTTP cache and DOM
// storage so that pages and their resources are cached, which is the library's purpose.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CacheWebView extends WebView {
    public CacheWebView(Context context) {
        super(context);
        initCache();
    }

    public CacheWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCache();
    }

    public CacheWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCache();
    }

    /**
     * Only the WebView's own cache settings are used; the library also intercepts requests into
     * its own disk cache.
     */
    private void initCache() {
        WebSettings settings = getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
    }
}
