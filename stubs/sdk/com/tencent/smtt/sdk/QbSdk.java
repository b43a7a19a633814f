// Stand-in for the Tencent X5 web SDK (com.tencent.smtt.sdk.QbSdk), written from the app's calls.
// There is no X5 kernel to load here, so initialisation reports, on the main thread, that the core
// init finished and that the X5 view did not load (false): pages use the system WebView, which is
// what the SDK itself falls back to.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private QbSdk() {
    }

    /**
     * The context is ignored here; the real SDK uses it to load or download the X5 kernel.
     */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
