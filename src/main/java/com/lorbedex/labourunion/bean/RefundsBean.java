/*
 * One refund progress step held as three strings: a step label, a description and a time.
 */
package com.lorbedex.labourunion.bean;

/**
 * One step in an order's refund progress.
 */
public class RefundsBean {

    private String step;
    private String content;
    /**
     * Kept as text, so sorting steps by time needs parsing; nothing here orders them.
     */
    private String time;

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
