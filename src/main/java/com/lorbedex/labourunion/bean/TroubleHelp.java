/*
 * Because two responses share this class, the fields of the response that was not received stay
 * null. status_id stays 0 when it is never set, and 0 counts as a state in which the user may
 * apply.
 */
package com.lorbedex.labourunion.bean;

/**
 * Hardship help. The status call fills status_id and reason; the introduction list fills title,
 * details and icon.
 */
public class TroubleHelp {

    /**
     * The state of the user's hardship application; 0 and 9 mean the user may apply.
     */
    private int status_id;
    /**
     * The reason given with a refusal.
     */
    private String reason;
    private String title;
    private String details;
    /**
     * An image address for the introduction entry.
     */
    private String icon;

    /**
     * Returned as stored; a caller deciding whether the user may apply must test for both 0 and 9.
     */
    public int getStatus_id() {
        return status_id;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
