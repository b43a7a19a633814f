/*
 * The result of registering, logging in by code or checking identity: a session id plus two flags
 * that tell the caller what the user still has to do.
 */
package com.lorbedex.labourunion.bean;

/**
 * The answer to registering, logging in by code or verifying identity.
 */
public class RegisterBean {

    /**
     * The session id to keep for later requests.
     */
    private String sid;
    /**
     * 1 means the user still has to verify their identity.
     */
    private int invitecode_type;
    /**
     * True when the user's details are still incomplete.
     */
    private boolean isneedcomplete;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Defaults to 0 when absent, which is not the value 1 that calls for identity verification.
     */
    public int getInvitecode_type() {
        return invitecode_type;
    }

    public void setInvitecode_type(int invitecode_type) {
        this.invitecode_type = invitecode_type;
    }

    /**
     * Named isneedcomplete rather than isIsneedcomplete, unlike NoticeBean's isIsread; returns
     * false when unset.
     */
    public boolean isneedcomplete() {
        return isneedcomplete;
    }

    public void setIsneedcomplete(boolean isneedcomplete) {
        this.isneedcomplete = isneedcomplete;
    }
}
