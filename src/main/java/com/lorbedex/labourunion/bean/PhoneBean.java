/*
 * A label and a phone number for one service line, held as two strings.
 */
package com.lorbedex.labourunion.bean;

/**
 * One customer service line.
 */
public class PhoneBean {

    /**
     * Stored as given, with no trimming or formatting.
     */
    private String name;
    /**
     * May be null or empty.
     */
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
