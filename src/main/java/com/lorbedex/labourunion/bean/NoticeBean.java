/*
 * Every field is a plain string except the read flag, and any field that was never set stays null.
 * Nothing links the two headings or the content to the list fields, so they can be null while id
 * and title are filled.
 */
package com.lorbedex.labourunion.bean;

/**
 * A notice or message, as listed and as opened. readhead_kr and readhead_zh are the two headings of
 * the detail page, shown in that order.
 */
public class NoticeBean {

    /**
     * The identifier is kept as text, not a number.
     */
    private String id;
    private String title;
    /**
     * The notice's document number.
     */
    private String number;
    private String createtime;
    /**
     * Set to true locally when a notice is opened, so the row shows as read without reloading.
     */
    private boolean isread;
    /**
     * The underscore names match getReadhead_kr and getReadhead_zh, so renaming a field means
     * renaming its accessor pair too.
     */
    private String readhead_kr;
    private String readhead_zh;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * The getter is named isIsread because the field is isread. A boolean defaults to false, so a
     * notice counts as unread until set to true.
     */
    public boolean isIsread() {
        return isread;
    }

    /**
     * Assigns the field only; flipping it changes this object and sends nothing anywhere.
     */
    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public String getReadhead_kr() {
        return readhead_kr;
    }

    public void setReadhead_kr(String readhead_kr) {
        this.readhead_kr = readhead_kr;
    }

    public String getReadhead_zh() {
        return readhead_zh;
    }

    public void setReadhead_zh(String readhead_zh) {
        this.readhead_zh = readhead_zh;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
