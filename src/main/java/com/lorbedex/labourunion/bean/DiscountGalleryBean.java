/*
 * Holds one gallery banner: an image, three int routing fields and an optional web URL. The ints
 * default to 0 when unset, while the URL is the only field that can carry the absent case
 * explicitly.
 */
package com.lorbedex.labourunion.bean;

/**
 * One banner of the discount gallery.
 */
public class DiscountGalleryBean {
    private String bannerimage;
    /**
     * Same routing triple as a recommendation item; all three are ints, so an unset value reads as
     * 0.
     */
    private int type;
    private int classid;
    private int shopid;
    /**
     * May be null or the text "null"; callers treat both as no URL.
     */
    private String weburl;

    public String getBannerimage() {
        return bannerimage;
    }

    public void setBannerimage(String bannerimage) {
        this.bannerimage = bannerimage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public int getShopid() {
        return shopid;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}
