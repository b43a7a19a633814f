/*
 * Handles the WeChat payment result. The SDK delivers the intent to onResp, and the flag_pay_back
 * value stored in shared preferences picks where the app goes next. On success, an empty flag
 * opens PaySuccessActivity, "guess" and "watch_movie" store a paySuccess marker, and "skiing_pay"
 * opens a result page in WebActivity that carries the stored SID. On failure, only the skiing flow
 * opens a page, and a toast is shown. Each flag that gets handled is reset to an empty string, so
 * a later payment without a flag takes the default success path.
 */
package com.lorbedex.labourunion.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lorbedex.labourunion.activity.WebActivity;
import com.lorbedex.labourunion.activity.discounttab.PaySuccessActivity;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private onSuccessStatus mSuccessStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    public interface onSuccessStatus{
        void onSuccess(String flag);
    }

    public void setOnSuccessStatus(onSuccessStatus status){
        this.mSuccessStatus=status;
    }

    @Override
    public void onResp(BaseResp resp) {
        // Logs the raw errCode, where 0 means the payment succeeded and any other value is handled
        // as a failure.
        Log.d("code", "onPayFinish, errCode = " + resp.errCode);
        if (resp.errCode == 0) {

            // An empty flag means no feature marked this payment, so the generic success screen
            // opens with a rootAcy extra of "fff".
            if (SharedPreferencesUtil.getinstance(this).getString("flag_pay_back").equals("")) {
                Intent it = new Intent(this, PaySuccessActivity.class);
                it.putExtra("rootAcy", "fff");
                startActivity(it);
                finish();
            } else {
                switch (SharedPreferencesUtil.getinstance(this).getString("flag_pay_back")) {
                    case "guess":
                        new SharedPreferencesUtil().setString("paySuccess","成功");
                        // Clears the flag after the marker is written, so the next payment without
                        // a flag reaches the generic success screen.
                        SharedPreferencesUtil.getinstance(this).setString("flag_pay_back", "");
                        finish();
                        break;
                    case "watch_movie":
                        new SharedPreferencesUtil().setString("paySuccess","成功");
                        SharedPreferencesUtil.getinstance(this).setString("flag_pay_back", "");
                        finish();
                        break;
                    case "skiing_pay":
                        //【滑雪】跳到支付成功页面
                        SharedPreferencesUtil.getinstance(this).setString("flag_pay_back", "");
                        Intent itSkiingSuccess = new Intent(this, WebActivity.class);
                        // The address ends in sid= followed by the stored SID, so a stored SID of
                        // 123 gives a query ending in sid=123.
                        itSkiingSuccess.putExtra("url", "https://www.union-portal.example/app_union/homepage/html/union/huaxue/huaxue_payover100.html?aid=47&sid="
                                + SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID));
                        startActivity(itSkiingSuccess);
                        finish();
                        break;
                }
            }

        } else {
            //支付失败
            switch (SharedPreferencesUtil.getinstance(this).getString("flag_pay_back")) {
                case "skiing_pay":
                    //【滑雪】跳到支付失败页面
                    SharedPreferencesUtil.getinstance(this).setString("flag_pay_back", "");
                    Intent itSkiingErr = new Intent(this, WebActivity.class);
                    itSkiingErr.putExtra("url", "https://www.union-portal.example/app_union/homepage/html/union/huaxue/huaxue_payerror.html?aid=47&sid="
                            +  SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID));
                    startActivity(itSkiingErr);
                    break;
                case "watch_movie":
                    SharedPreferencesUtil.getinstance(this).setString("flag_pay_back", "");
                    break;
            }
            // Shown for every failure after the switch, even when the skiing error page has just
            // been started.
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();

            // Every failure case ends here, while the success branch finishes inside each of its
            // cases.
            finish();
        }
    }
}
