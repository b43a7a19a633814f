/*
 * Sets up the application process. MultiDex is installed in attachBaseContext. Tencent push
 * registration and the X5 web core start only when the stored "is_agree_agreement" flag is true.
 * Until that flag is set, a launch initializes neither SDK.
 */
package com.lorbedex.labourunion.activity.maintab;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.smtt.sdk.QbSdk;

public class LabourUnionApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        //隐私政策是否已经确认，没确认则不初始化
        if (SharedPreferencesUtil.getinstance(this).getBoolean("is_agree_agreement",false)){
            initWebX5();
        }

    }

    private void initWebX5() {
        // The TPush service is disabled first, then registerPush is called. The callback only logs
        // the device token on success, or the error code and message on failure.
        XGPushManager.enableService(this, false);//禁用TPush服务
        //注册云推
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

        // The pre-init callback only logs whether the X5 core loaded. onCoreInitFinished does
        // nothing.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs in attachBaseContext, which precedes onCreate, so classes in
        // secondary dex files are loadable before any initialization uses them.
        super.attachBaseContext(base);
        // 分包
        MultiDex.install(this);
    }

}
