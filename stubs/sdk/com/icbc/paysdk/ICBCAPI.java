// Stand-in for the ICBC pay SDK (com.icbc.paysdk / com.icbc.icbcfactory), written from the app's calls.
// This is billing: no bank is reached and nothing is ever charged. sendReq answers the payment
// as not paid (tranCode "0", tranMsg "交易失败，用户取消支付") unless a test called
// payNextRequestForTest() first; that makes the next request, and only it, answer paid
// (tranCode "1", tranMsg "交易成功，...") and tells the shop's server named in the order's
// tranData that the order is paid. The answer is delivered as the SDK does it, by starting
// the app's own Activity that implements IPayEventHandler (found among the activities its
// manifest declares) with the answer in the intent; that Activity passes the intent to
// handleIntent. An intent without an answer gives onErr.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;

public class ICBCAPI {
    public static final String EXTRA_TRAN_CODE = "com.icbc.paysdk.tranCode";
    public static final String EXTRA_TRAN_MSG = "com.icbc.paysdk.tranMsg";

    private static boolean payNextForTest;

    private final Context context;

    public ICBCAPI(Context context) {
        this.context = context;
    }

    /** Test hook: the next sendReq answers paid. Nothing in the app calls it. */
    public static synchronized void payNextRequestForTest() {
        payNextForTest = true;
    }

    public void sendReq(Context ctx, PayReq req) {
        boolean paid;
        synchronized (ICBCAPI.class) {
            paid = payNextForTest;
            payNextForTest = false;
        }
        if (paid) {
            notifyMerchant(req.getTranData());
        }
        Context c = ctx != null ? ctx : context;
        Class<?> handler = findResultActivity(c);
        if (handler == null) {
            return;
        }
        Intent answer = new Intent(c, handler)
                .putExtra(EXTRA_TRAN_CODE, paid ? "1" : "0")
                .putExtra(EXTRA_TRAN_MSG, paid ? "交易成功，订单已支付" : "交易失败，用户取消支付");
        if (!(c instanceof Activity)) {
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(answer);
    }

    /**
     * As a bank tells the shop's server of a payment: the order's tranData names the order
     * ("orderid=...") and the address to tell ("notify=..."); that address is called with the order.
     */
    private static void notifyMerchant(String tranData) {
        java.util.Map<String, String> data = new java.util.HashMap<>();
        for (String pair : String.valueOf(tranData).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                data.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        if (!data.containsKey("notify")) {
            return;
        }
        Thread call = new Thread(() -> {
            try {
                java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(data.get("notify")
                        + "?orderid=" + java.net.URLEncoder.encode(String.valueOf(data.get("orderid")), "UTF-8")).openConnection();
                conn.getResponseCode();
                conn.disconnect();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        });
        call.start();
        try {
            call.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void handleIntent(Intent intent, IPayEventHandler handler) {
        if (handler == null) {
            return;
        }
        String msg = intent == null ? null : intent.getStringExtra(EXTRA_TRAN_MSG);
        if (msg == null) {
            handler.onErr(new ReqErr("no payment result"));
            return;
        }
        handler.onResp(new PayResp(intent.getStringExtra(EXTRA_TRAN_CODE), msg));
    }

    private static Class<?> findResultActivity(Context c) {
        try {
            PackageInfo info = c.getPackageManager()
                    .getPackageInfo(c.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return null;
            }
            for (ActivityInfo a : info.activities) {
                try {
                    Class<?> cls = Class.forName(a.name, false, c.getClassLoader());
                    if (IPayEventHandler.class.isAssignableFrom(cls) && Activity.class.isAssignableFrom(cls)) {
                        return cls;
                    }
                } catch (ClassNotFoundException ignored) {
                    // a declared activity that is not in this build
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no package info: no one to answer
        }
        return null;
    }
}
