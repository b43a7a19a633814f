/*
 * Wraps the single yes-or-no answer of the captcha check.
 */
package com.lorbedex.labourunion.bean;

/**
 * Answer to the captcha check.
 */
public class LogInBean {
    /**
     * True when the phone number already has an account.
     */
    private boolean status;

    /**
     * Returns false on a fresh bean, which reads the same as a phone number with no account.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
