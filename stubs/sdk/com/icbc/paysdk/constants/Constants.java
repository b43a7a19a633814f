// Stand-in for the ICBC pay SDK (com.icbc.paysdk / com.icbc.icbcfactory), written from the app's calls.
package com.icbc.paysdk.constants;

/** Addresses of ICBC's pay pages; the app sets them before each payment. Nothing here calls them. */
public class Constants {
    public static String PAY_LIST_IP = "";
    public static String Start_B2C_IP = "";

    private Constants() {
    }
}
