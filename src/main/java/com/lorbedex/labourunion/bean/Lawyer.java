/*
 * Holds one lawyer's profile: id, name, sex, phone, picture, years in practice, licence, field and
 * description, every one a String set and read only through its accessors. No value is checked or
 * converted, so numeric-looking fields such as working stay text.
 */
package com.lorbedex.labourunion.bean;

/**
 * A lawyer of a law office.
 */
public class Lawyer {
    private String id;
    private String name;
    /**
     * "男" or "女".
     */
    private String sex;
    /**
     * The phone number is stored as text, so leading zeros and separators survive unchanged.
     */
    private String phone;
    private String picture;
    /**
     * Years in practice.
     */
    private String working;
    /**
     * Licence number as text, with no format check.
     */
    private String license;
    private String field;
    /**
     * Free-text description; null until setDesc runs.
     */
    private String desc;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Years come back as text, so a reader must parse "8" to 8 before any arithmetic and handle
     * null first.
     */
    public String getWorking() {
        return working;
    }

    public void setWorking(String working) {
        this.working = working;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
