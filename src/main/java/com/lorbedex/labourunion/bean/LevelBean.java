/*
 * Describes one subordinate union: id, union name, chairman name, member count and phone, all kept
 * as text.
 */
package com.lorbedex.labourunion.bean;

/**
 * A subordinate union in the user's domain.
 */
public class LevelBean {
    private String id;
    private String unionname;
    /**
     * Name of the union chairman.
     */
    private String uname;
    /**
     * The member count is text, so comparing or adding counts needs parsing first, for example
     * "12" to 12.
     */
    private String membernums;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnionname() {
        return unionname;
    }

    public void setUnionname(String unionname) {
        this.unionname = unionname;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getMembernums() {
        return membernums;
    }

    public void setMembernums(String membernums) {
        this.membernums = membernums;
    }

    /**
     * The phone number as text, null until set.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
