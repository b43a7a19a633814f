/*
 * Holds one job-training entry as three pieces of text: a title, its details and an icon.
 */
package com.lorbedex.labourunion.bean;

/**
 * One job-training entry.
 */
public class JobTrain {
    private String title;
    private String details;
    /**
     * The icon is kept as plain text and is null until setIcon is called.
     */
    private String icon;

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
