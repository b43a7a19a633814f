/*
 * Opens a payment app for an order: pay hands an Alipay order string to the system as a link, and
 * wxpay turns a WeChat request JSON into a PayReq and sends it. Both methods check their input
 * first and report a problem with a short toast instead of throwing. Neither method waits for or
 * returns a payment result. The class holds no state beyond its single instance.
 */
package com.lorbedex.labourunion.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorbedex.labourunion.bean.OrderRespons;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Starts the payment of an order the server has signed (store/pay/pay.php). Both channels take
 * the order's paystr: for Alipay it is the signed order string, for WeChat it is the JSON of the
 * WeChat pay request (appid, partnerid, prepayid, noncestr, timestamp, package, sign).
 * Payment itself happens in the payment app; WeChat reports back through WXPayEntryActivity.
 */
public class AliPayUtils {

    private static AliPayUtils instance;

    private AliPayUtils() {
    }

    /**
     * Synchronized so that two threads calling at the same moment still share one instance.
     */
    public static synchronized AliPayUtils getInstance() {
        if (instance == null) {
            instance = new AliPayUtils();
        }
        return instance;
    }

    /**
     * Hands the signed order to the Alipay app. A paystr that is already a link (http, https or
     * alipays) is opened as it is.
     */
    public void pay(Activity activity, String paystr) {
        // Null or empty input shows the order-error toast and opens nothing.
        if (TextUtils.isEmpty(paystr)) {
            Toast.makeText(activity, "订单信息有误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri;
        if (paystr.startsWith("http://") || paystr.startsWith("https://") || paystr.startsWith("alipays://")) {
            uri = Uri.parse(paystr);
        } else {
            // Any other text is URL-encoded and appended as orderSuffix, so characters such as &
            // and = in the order string cannot break the link's query.
            try {
                uri = Uri.parse("alipays://platformapi/startApp?appId=20000125&orderSuffix="
                        + URLEncoder.encode(paystr, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by the Java platform, so this branch is never reached
                // in practice; if it were, it would only log and return, with no toast.
                e.printStackTrace();
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When no app can handle the link, startActivity throws ActivityNotFoundException, which
        // is caught here to show the not-installed toast.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "您的手机未安装支付宝！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the WeChat pay request built from the order's paystr JSON. The app id comes from
     * that JSON, or WXUtil.APP_ID when it has none.
     */
    public void wxpay(Activity activity, OrderRespons order) {
        JSONObject json;
        try {
            // A null order or null paystr becomes "", which JSONObject rejects with JSONException,
            // so every missing or malformed paystr ends at the same error toast.
            json = new JSONObject(order == null || order.getPaystr() == null ? "" : order.getPaystr());
        } catch (JSONException e) {
            Toast.makeText(activity, "订单信息有误，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // optString returns the given default when the key is missing, so an absent appid falls
        // through to WXUtil.APP_ID below.
        String appId = json.optString("appid", "");
        if (TextUtils.isEmpty(appId)) {
            appId = WXUtil.APP_ID;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        // Registered before the install check, using the same app id the request carries.
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您的手机未安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        // Missing fields become empty strings, not null, and the request is still sent.
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        // Defaults to Sign=WXPay when the JSON leaves it out.
        req.packageValue = json.optString("package", "Sign=WXPay");
        req.sign = json.optString("sign");
        api.sendReq(req);
    }
}
