/*
 * Holds one news article: header fields as strings, the HTML body and an int page-view count, with
 * plain getters and setters and no validation.
 */
package com.lorbedex.labourunion.bean;

/**
 * One news article with its header and HTML body.
 */
public class News {

    private String image;
    private String title;
    /**
     * HTML text.
     */
    private String content;
    /**
     * Publishing unit and time are kept as text; no date parsing happens here.
     */
    private String releaseunit;
    private String releasetime;
    /**
     * The page-view count before this visit, so it is a number that can be added to.
     */
    private int pv;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReleaseunit() {
        return releaseunit;
    }

    public void setReleaseunit(String releaseunit) {
        this.releaseunit = releaseunit;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public int getPv() {
        return pv;
    }

    /**
     * Stores the count as given with no bounds check; an int tops out at 2147483647, and adding
     * one to that wraps to a negative value.
     */
    public void setPv(int pv) {
        this.pv = pv;
    }
}
