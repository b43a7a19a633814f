package com.lorbedex.labourunion.push;

import android.content.Context;
import android.content.Intent;

import com.lorbedex.labourunion.activity.maintab.MainActivity;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONObject;

/**
 * Receiver for XG push callbacks. A text message whose custom content names a screen, such as
 * {"goto":"youhui"}, opens MainActivity with that "goto" extra, and MainActivity shows that tab;
 * registration and tag results and notification shows or clicks are ignored.
 */
public class MessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {

    }

    @Override
    public void onUnregisterResult(Context context, int i) {

    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        String go;
        try {
            go = new JSONObject(xgPushTextMessage.getCustomContent()).optString("goto");
        } catch (Exception notJson) {
            // A message without custom content (or not JSON) names no screen.
            return;
        }
        if (!go.isEmpty()) {
            context.startActivity(new Intent(context, MainActivity.class).putExtra("goto", go)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {

    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {

    }

}
