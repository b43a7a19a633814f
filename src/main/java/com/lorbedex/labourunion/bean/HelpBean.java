/*
 * Holds one help application's type, creation time, numeric status, status label and reason. The
 * status exists both as an int code and as display text, and nothing here keeps the two in step.
 */
package com.lorbedex.labourunion.bean;

/**
 * One of the user's hardship-help applications.
 */
public class HelpBean {
    /**
     * The application type is free text, not a code.
     */
    private String type;
    private String createtime;
    /**
     * 9 marks a finished application.
     */
    private int statusid;
    /**
     * Display text for the status; it is set separately from statusid, so the two can disagree.
     */
    private String statusname;
    /**
     * Rejection reason; null or empty when not rejected.
     */
    private String reason;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
