/*
 * Holds one pick-list entry, whether a city, a union or a street, as four strings with getters and
 * setters. Entries that are not unions leave linkphone null. Any other field the server omits is
 * null too.
 */
package com.lorbedex.labourunion.bean;

/**
 * A city, union or street entry of the server's pick lists.
 */
public class CityBean {
    private String id;
    private String name;
    private String citycode;
    /**
     * Contact phone; only sent for union entries.
     */
    private String linkphone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }
}
