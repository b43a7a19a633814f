/*
 * Holds one bought cinema card as plain data: a name, the account and password used to redeem it,
 * a validity window and an enabled flag. Every field is read and written only through its own
 * getter and setter, with no checks or conversions in between.
 */
package com.lorbedex.labourunion.bean;

/**
 * One cinema card the user has bought.
 */
public class MyTenWatchBean {

    /**
     * The card's display name; it has no default, so it stays null until set.
     */
    private String pname;
    /**
     * The card account.
     */
    private String origincode;
    /**
     * The card password.
     */
    private String pwdcode;
    /**
     * Start of validity, year-month-day separated by '-'.
     */
    private String stime;
    /**
     * End of validity, in the same form as stime.
     */
    private String etime;
    /**
     * 1 while the card is valid; any other value means expired.
     */
    private int isenabled;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getOrigincode() {
        return origincode;
    }

    public void setOrigincode(String origincode) {
        this.origincode = origincode;
    }

    public String getPwdcode() {
        return pwdcode;
    }

    public void setPwdcode(String pwdcode) {
        this.pwdcode = pwdcode;
    }

    /**
     * Returned as the raw text; nothing here splits on '-' or compares the two dates.
     */
    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    /**
     * An int that is 0 when never set, which the rule above reads as expired.
     */
    public int getIsenabled() {
        return isenabled;
    }

    public void setIsenabled(int isenabled) {
        this.isenabled = isenabled;
    }
}
