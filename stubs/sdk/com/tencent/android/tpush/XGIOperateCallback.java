// Stand-in for the Tencent XG/TPNS push SDK (com.tencent.android.tpush), written from the app's calls.
package com.tencent.android.tpush;

/** Result callback of XGPushManager.registerPush. */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
