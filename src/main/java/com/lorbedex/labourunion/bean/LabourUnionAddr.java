/*
 * Pairs the union office's address text with a map field; both are plain Strings with no checks.
 */
package com.lorbedex.labourunion.bean;

/**
 * The union office's address: a text and the address of a map picture.
 */
public class LabourUnionAddr {

    private String desc;
    /**
     * Null until setMap runs.
     */
    private String map;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }
}
