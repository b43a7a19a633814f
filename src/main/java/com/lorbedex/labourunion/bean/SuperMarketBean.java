/*
 * Holds one store row: its id, name, image, rating, minimum order, distance and two yes/no flags,
 * all stored as set with no checks. Text fields stay null and the flags false until they are set,
 * so a row with no data reads as a store that neither delivers nor takes advance orders.
 */
package com.lorbedex.labourunion.bean;

/**
 * One convenience store in the list.
 */
public class SuperMarketBean {

    /**
     * Reads as 0 when never set.
     */
    private int id;
    private String image;
    private String shopname;
    /**
     * The rating shown by the star bar.
     */
    private float star;
    private String months;
    /**
     * The minimum order for delivery, in yuan.
     */
    private String feeofdelivery;
    /**
     * Text as given, with no unit attached here.
     */
    private String distance;
    /**
     * Whether the shop takes orders in advance.
     */
    private boolean bespoke;
    /**
     * Whether the shop delivers.
     */
    private boolean suptdelivery;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    /**
     * A float, so a half rating such as 4.5 is kept; the value is not clamped to the star bar's
     * range.
     */
    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getFeeofdelivery() {
        return feeofdelivery;
    }

    public void setFeeofdelivery(String feeofdelivery) {
        this.feeofdelivery = feeofdelivery;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isBespoke() {
        return bespoke;
    }

    public void setBespoke(boolean bespoke) {
        this.bespoke = bespoke;
    }

    public boolean isSuptdelivery() {
        return suptdelivery;
    }

    public void setSuptdelivery(boolean suptdelivery) {
        this.suptdelivery = suptdelivery;
    }
}
