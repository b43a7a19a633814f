/*
 * Plain data holder for one activity entry. Its fields are read and written only through the
 * getters and setters, and the list row shows the title and image.
 */
package com.lorbedex.labourunion.activity.huodong.entity;

/**
 * One union activity of the activity list.
 */
public class HuoDong {
    private String title;
    private String image;
    /**
     * URL of the activity page, opened in a web view.
     */
    private String address;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
