/*
 * Holds one feedback entry as three text fields, title, content and creation time, all null until
 * set and stored without checks.
 */
package com.lorbedex.labourunion.bean;

/**
 * One of the user's feedback entries with its reply.
 */
public class FeedBackBean {
    private String title;
    private String content;
    /**
     * Kept as text; no date parsing or time zone handling happens here.
     */
    private String createtime;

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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
