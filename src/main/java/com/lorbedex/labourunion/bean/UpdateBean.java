/*
 * Three strings with no checks, all null until set.
 */
package com.lorbedex.labourunion.bean;

/**
 * The latest published version: ver is its version name, desc the release notes shown in the update
 * dialog and url where the package is downloaded from.
 */
public class UpdateBean {

    /**
     * Compared as text, compareTo orders "10" before "9", so ordering versions needs them split up
     * and compared as numbers.
     */
    private String ver;
    private String desc;
    /**
     * May be null; nothing checks that it is a valid address.
     */
    private String url;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
