// Stand-in for the ICBC pay SDK (com.icbc.paysdk / com.icbc.icbcfactory), written from the app's calls.
package com.icbc.paysdk.model;

public class ReqErr {
    private final String errorType;

    public ReqErr(String errorType) {
        this.errorType = errorType;
    }

}
