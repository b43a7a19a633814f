/*
 * Holds one discount-search result: shop identity, image, rating and a months value. Identifiers
 * are kept as text while the rating is a primitive int, so a missing star count reads as 0 rather
 * than null.
 */
package com.lorbedex.labourunion.bean;

/**
 * One shop found by the discount search.
 */
public class DisCountSearchBean {
    /**
     * Shop id as text; callers parse it to int.
     */
    private String id;
    /**
     * Shop class as text, for example "1".
     */
    private String classId;
    /**
     * Shop name and image reference as plain text, both null until set.
     */
    private String shopname;
    private String image;
    /**
     * Whole stars, 0 when none.
     */
    private int star;
    /**
     * Kept as text exactly as received; nothing here parses or validates it.
     */
    private String months;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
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
}
