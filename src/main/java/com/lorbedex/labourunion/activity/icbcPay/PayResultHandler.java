/*
 * Receives the result of a payment made through the ICBC pay SDK and decides where the user goes
 * next. The SDK reads the incoming intent and calls onErr or onResp on this activity. onResp
 * judges success from the transaction message, then routes by the stored flag_pay_back value, and
 * most branches also store the outcome under paySuccess. Each handled flag is cleared so that it
 * cannot steer a later payment.
 */
package com.lorbedex.labourunion.activity.icbcPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.IPayEventHandler;
import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;
import com.lorbedex.labourunion.activity.WebActivity;
import com.lorbedex.labourunion.activity.discounttab.PaySuccessActivity;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

public class PayResultHandler extends Activity implements IPayEventHandler {
    ICBCAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ICBCPAPIFactory fact = new ICBCPAPIFactory();
        api = fact.createICBCAPI(this);
        // handleIntent parses the launching intent and calls back onErr or onResp on this handler.
        api.handleIntent(this.getIntent(), this);
    }
    @Override
    public void onErr(ReqErr err) {
        Toast.makeText(PayResultHandler.this, "支付失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onResp(PayResp resp) {
        // Success is the text before the first full-width comma: a message of 交易成功，… yields 交易成功
        // and passes, while any other first part counts as failure.
        if(resp.getTranMsg().split("，")[0].equals("交易成功")){
            // An empty flag means no specific return target, so the generic success screen opens.
            if(SharedPreferencesUtil.getinstance(this).getString("flag_pay_back").equals("")) {
                Intent intent = new Intent(this, PaySuccessActivity.class);
                intent.putExtra("rootAcy","fff");
                startActivity(intent);
                finish();
            }else {
                // A non-empty flag that matches no case does nothing here, and the activity stays
                // open.
                switch (SharedPreferencesUtil.getinstance(this).getString("flag_pay_back")){
                    case "skiing_pay":
                        new SharedPreferencesUtil().setString("paySuccess", "成功");
                        // Clearing the flag keeps it from steering the next payment result.
                        SharedPreferencesUtil.getinstance(this).setString("flag_pay_back", "");
                        Intent intent2 = new Intent(this, WebActivity.class);
                        intent2.putExtra("url", "https://www.portal.example/app_union/homepage/html/union/huaxue/huaxue_payover100.html?aid=47&sid="
                                +SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID));
                        startActivity(intent2);
                        finish();
                        break;
                    case "watch_movie":
                        new SharedPreferencesUtil().setString("paySuccess", "成功");
                        SharedPreferencesUtil.getinstance(this).setString("flag_pay_back", "");
                        finish();
                        break;
                    case "guess":
                        new SharedPreferencesUtil().setString("paySuccess", "成功");
                        SharedPreferencesUtil.getinstance(this).setString("flag_pay_back", "");
                        finish();
                        break;
                }

            }
        }else {
            // On failure, an empty or unmatched flag skips every case and only reaches the toast
            // below.
            switch (SharedPreferencesUtil.getinstance(this).getString("flag_pay_back")){
                case "skiing_pay":
                    new SharedPreferencesUtil().setString("paySuccess", "失败");
                    SharedPreferencesUtil.getinstance(this).setString("flag_pay_back", "");
                    Intent intent2 = new Intent(this, WebActivity.class);
                    intent2.putExtra("url", "https://www.portal.example/app_union/homepage/html/union/huaxue/huaxue_payerror.html?aid=47&sid="
                            +SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID));
                    startActivity(intent2);
                    finish();
                    break;
                case "watch_movie":
                    // This case clears the flag but writes no paySuccess value.
                    SharedPreferencesUtil.getinstance(this).setString("flag_pay_back", "");
                    break;
                case "guess":
                    new SharedPreferencesUtil().setString("paySuccess", "失败");
                    SharedPreferencesUtil.getinstance(this).setString("flag_pay_back", "");
                    finish();
                    break;
            }
            // Runs after every failure case, including skiing_pay, whose error page has already
            // been started.
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newer intent, and the new result is handled with
        // the api made in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
}
