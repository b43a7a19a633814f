/*
 * Four plain strings with getters and setters; any field not set stays null, so content is null
 * until an article body is stored.
 */
package com.lorbedex.labourunion.bean;

/**
 * A safety article, as listed and as opened.
 */
public class SafetyBean {

    private String id;
    private String title;
    /**
     * Text with no date format enforced here.
     */
    private String sendtime;
    private String content;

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

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
