/*
 * Holds the rules text and its per-question time as two strings, with no checks on either.
 */
package com.lorbedex.labourunion.bean;

/**
 * The quiz rules text and the time limit that goes with it.
 */
public class TextBean {

    /**
     * May be null; it is shown as given.
     */
    private String text;
    /**
     * Seconds allowed per question, as text. It may be null or empty, and is parsed with
     * Integer.valueOf only when present.
     */
    private String time;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returned raw: "30" gives 30 through Integer.valueOf, while text such as "30s" throws
     * NumberFormatException.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
