// Stand-in for the ICBC pay SDK (com.icbc.paysdk / com.icbc.icbcfactory), written from the app's calls.
package com.icbc.icbcfactory;

import android.content.Context;

import com.icbc.paysdk.ICBCAPI;

public class ICBCPAPIFactory {
    private ICBCAPI api;

    public ICBCAPI createICBCAPI(Context context) {
        if (api == null) {
            api = new ICBCAPI(context);
        }
        return api;
    }

    public void releaseICBCAPI(Context context) {
        api = null;
    }
}
