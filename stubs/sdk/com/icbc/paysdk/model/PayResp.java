// Stand-in for the ICBC pay SDK (com.icbc.paysdk / com.icbc.icbcfactory), written from the app's calls.
package com.icbc.paysdk.model;

public class PayResp {
    private final String tranCode;
    private final String tranMsg;

    public PayResp(String tranCode, String tranMsg) {
        this.tranCode = tranCode;
        this.tranMsg = tranMsg;
    }

    public String getTranMsg() { return tranMsg; }
}
