/*
 * Wraps one new-era article's body as a single HTML string, read and written through a plain
 * getter and setter.
 */
package com.lorbedex.labourunion.bean;

/**
 * The body of one new-era article.
 */
public class NewEraDetailBean {

    /**
     * HTML text.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
