/*
 * Holds one union event: theme, text content, organizer, start and end, place, image, link and the
 * apply flag. Start and end are kept as text and never parsed here, so their format is whatever
 * the server sends. An absent apply key leaves the flag false.
 */
package com.lorbedex.labourunion.bean;

/**
 * A union event (campaign) shown from the carousel.
 */
public class CampaignBean {
    private String theme;
    private String content;
    private String organizer;
    /**
     * Start time as text, so comparing two of them orders them only as text.
     */
    private String start;
    private String end;
    private String addr;
    /**
     * May be null or too short to be a URL; callers then skip loading.
     */
    private String image;
    /**
     * The event's link; like the other strings, it is null when the key is absent.
     */
    private String url;
    /**
     * True when the event takes sign-ups, which shows the sign-up button.
     */
    private boolean apply;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }
}
