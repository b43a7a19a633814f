/*
 * Describes one mutual-aid insurance plan with id, title, period, copies and description, all kept
 * as text with no checks on their form.
 */
package com.lorbedex.labourunion.bean;

/**
 * One mutual-aid insurance plan.
 */
public class InsuranceDesc {
    /**
     * The id is a String here, unlike the int ids of several other beans in this package.
     */
    private String id;
    private String title;
    /**
     * Years, shown with a unit appended.
     */
    private String period;
    /**
     * Copies is text, not a number, so readers must parse it themselves and handle null or
     * non-numeric values.
     */
    private String copies;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getCopies() {
        return copies;
    }

    public void setCopies(String copies) {
        this.copies = copies;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
