/*
 * Holds the membership application's state code and the reason text that goes with a rejection.
 */
package com.lorbedex.labourunion.bean;

/**
 * State of the user's membership application.
 */
public class ApplyBean {
    /**
     * 0 not applied, 1 pending, 2 approved, 3 rejected (see reason).
     */
    private int state;
    /**
     * Meaningful only for state 3; for the other states it may be null.
     */
    private String reason;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
