// Stand-in for the Tencent XG/TPNS push SDK (com.tencent.android.tpush), written from the app's calls.
// The app only receives this type in an empty callback, so it carries nothing.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
