/*
 * Describes one activity the user signed up for: id, theme, sign-up date and an optional web
 * address.
 */
package com.lorbedex.labourunion.bean;

/**
 * One activity the user has signed up for.
 */
public class MyActivityBean {

    /**
     * Activity id, 0 when unset.
     */
    private int id;
    /**
     * The activity's theme text, null until set.
     */
    private String theme;
    /**
     * A date with '-' separators, for example 2019-05-01.
     */
    private String applytime;
    /**
     * Set for activities that open in a web page; empty otherwise.
     */
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getApplytime() {
        return applytime;
    }

    public void setApplytime(String applytime) {
        this.applytime = applytime;
    }

    /**
     * An empty url returns "" rather than null, so isEmpty() separates the two kinds, while a
     * never-set field returns null and needs its own check.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
