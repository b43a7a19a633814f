// Stand-in for the Tencent XG/TPNS push SDK (com.tencent.android.tpush), written from the app's calls.
// There is no push server here: the device token is made locally (a random UUID kept in the
// app's SharedPreferences "xg_push_standin"), and the service switch and bound account are kept
// there too (keys "enabled", "token", "account").
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    static final String PREFS = "xg_push_standin";

    private XGPushManager() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Only records the flag, which nothing here reads; the real SDK starts or stops its push
     * service.
     */
    public static void enableService(Context context, boolean enable) {
        prefs(context).edit().putBoolean("enabled", enable).apply();
    }

    /** Answers on the main thread with this install's locally made token. */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences p = prefs(context);
        String token = p.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            p.edit().putString("token", token).apply();
        }
        if (callback == null) {
            return;
        }
        final String t = token;
        // The real SDK can also report failure through onFail; this stub always answers onSuccess
        // with flag 0.
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(t, 0));
    }

    public static void bindAccount(Context context, String account) {
        prefs(context).edit().putString("account", account).apply();
    }

    public static void delAccount(Context context, String account) {
        SharedPreferences p = prefs(context);
        String bound = p.getString("account", null);
        if (bound != null && bound.equals(account)) {
            p.edit().remove("account").apply();
        }
    }
}
