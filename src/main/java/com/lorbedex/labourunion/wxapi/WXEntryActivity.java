/*
 * Receives the result of a WeChat share and returns to the app. The activity passes its launching
 * intent to the WeChat SDK, which calls back onResp. On success it records in shared preferences
 * which feature the share came from, so that feature can find a marker later. On any other result
 * it shows a short toast, and it finishes in both cases.
 */
package com.lorbedex.labourunion.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so it is already set when a later intent
     * arrives.
     */
    private  IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() matching the latest delivery, since handleIntent only reads the intent
        // passed to it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type=baseResp.errCode;
        // An errCode of 0 is the SDK's success code, and every cancel or error code falls to the
        // toast branch.
        if (type==0) {
            if (SharedPreferencesUtil.getinstance(WXEntryActivity.this).getString("share_from") != null &&
                    !SharedPreferencesUtil.getinstance(WXEntryActivity.this).getString("share_from").equals("")) {
                // For "answer_king", share_marker becomes "0", and for "guess", share_marker_guess
                // becomes "true". Other values write nothing, and share_from itself is not
                // cleared.
                switch (SharedPreferencesUtil.getinstance(WXEntryActivity.this).getString("share_from")) {
                    case "answer_king":
                        SharedPreferencesUtil.getinstance(WXEntryActivity.this).setString("share_marker", "0");
                        break;
                    case "guess":
                        SharedPreferencesUtil.getinstance(WXEntryActivity.this).setString("share_marker_guess", "true");
                        break;
                    default:
                        break;
                }
            }
        } else{
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
