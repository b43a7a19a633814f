/*
 * One sports and fitness shop row in which every field is a string. Unlike
 * NearbyMerchantsBean.NearbyBean, id and star are text and must be parsed to ints before use.
 */
package com.lorbedex.labourunion.bean;

/**
 * One sports and fitness shop in the list.
 */
public class SportsFitnessBean {

    /**
     * Numeric text; parsed with Integer.valueOf.
     */
    private String id;
    /**
     * Numeric text, 0 to 5; parsed with Integer.valueOf.
     */
    private String star;
    private String image;
    private String shopname;
    /**
     * months and distance stay as text, with no unit fixed in this class.
     */
    private String months;
    private String distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Integer.valueOf throws NumberFormatException on null, empty or non-integer text such as
     * "4.5", so the raw value returned here may fail to parse.
     */
    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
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
