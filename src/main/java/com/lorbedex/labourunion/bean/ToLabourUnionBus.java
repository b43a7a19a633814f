/*
 * Holds one bus line and its directions as two text fields, both null until set.
 */
package com.lorbedex.labourunion.bean;

/**
 * One bus route to the union's office.
 */
public class ToLabourUnionBus {

    /**
     * The bus line.
     */
    private String name;
    /**
     * The stop and route to take.
     */
    private String desc;

    /**
     * Returned as stored, with no trimming or checks.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
