// Stand-in for the ICBC pay SDK (com.icbc.paysdk / com.icbc.icbcfactory), written from the app's calls.
// This is billing: no bank is reached and nothing is ever charged. sendReq answers the payment
// as not paid (tranCode "0", tranMsg "交易失败，用户取消支付") unless a test called
// payNextRequestForTest() first; that makes the next request, and only it, answer paid
// (tranCode "1", tranMsg "交易成功，..."). The answer is delivered as the SDK does it, by starting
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
    private static PayReq lastRequest;

    private final Context context;

    public ICBCAPI(Context context) {
        this.context = context;
    }

    /** Test hook: the next sendReq answers paid. Nothing in the app calls it. */
    public static synchronized void payNextRequestForTest() {
        payNextForTest = true;
    }

    /** Test hook: the last request handed to sendReq, or null. */
    public static synchronized PayReq lastRequestForTest() {
        return lastRequest;
    }

    public void sendReq(Context ctx, PayReq req) {
        boolean paid;
        synchronized (ICBCAPI.class) {
            lastRequest = req;
            paid = payNextForTest;
            payNextForTest = false;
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
