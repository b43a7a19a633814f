/*
 * Carries one row of the hotel list: id, shop name, picture, star count, and months and distance
 * held as text, with nothing derived from one field to another.
 */
package com.lorbedex.labourunion.bean;

/**
 * One hotel of the hotel list.
 */
public class HotelListBean {
    /**
     * A primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String shopname;
    private String image;
    /**
     * An unset star count is 0, the same as a hotel given no stars.
     */
    private int star;
    /**
     * Months and distance stay as text; nothing here parses them, so any unit or format passes
     * through unchanged.
     */
    private String months;
    private String distance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
