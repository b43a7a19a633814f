/*
 * Holds one delivery address as private fields with plain getters and setters. Every field except
 * sex and indispatching is a string, so an absent key leaves it null. The int falls back to 0 and
 * the boolean to false when absent. An address sent without sex therefore reads as male, and one
 * sent without indispatching as outside the delivery range.
 */
package com.lorbedex.labourunion.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One saved delivery address. Coordinates and the city code stay text, as they are passed on as
 * Intent extras unchanged.
 */
public class AddrBean {
    /**
     * The id is text, so it is compared with equals, not ==.
     */
    private String id;
    private String address;
    private String addrdetail;
    private String linker;
    private String linkphone;
    /**
     * 0 is male; any other value is shown as female.
     */
    private int sex;
    /**
     * Longitude. The server key is "long", which is a Java keyword, hence the field name.
     */
    @SerializedName("long")
    private String longX;
    /**
     * Latitude as text, paired with longX; neither value is parsed here.
     */
    private String lat;
    /**
     * Kept as text and passed on unchanged, so a code with leading zeros keeps them.
     */
    private String citycode;
    /**
     * True when the address lies inside the shop's delivery range.
     */
    private boolean indispatching;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddrdetail() {
        return addrdetail;
    }

    public void setAddrdetail(String addrdetail) {
        this.addrdetail = addrdetail;
    }

    public String getLinker() {
        return linker;
    }

    public void setLinker(String linker) {
        this.linker = linker;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Code calls getLongX and setLongX while the JSON key stays "long", because the annotation,
     * not the field name, sets the key.
     */
    public String getLongX() {
        return longX;
    }

    public void setLongX(String longX) {
        this.longX = longX;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public boolean isIndispatching() {
        return indispatching;
    }

    public void setIndispatching(boolean indispatching) {
        this.indispatching = indispatching;
    }
}
