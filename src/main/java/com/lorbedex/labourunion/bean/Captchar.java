/*
 * Carries one string value, which stays null until the setter is called.
 */
package com.lorbedex.labourunion.bean;

public class Captchar {

    private String captchar;

    public String getCaptchar() {
        return captchar;
    }

    public void setCaptchar(String captchar) {
        this.captchar = captchar;
    }
}
