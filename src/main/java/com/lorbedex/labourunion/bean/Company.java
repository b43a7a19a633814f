/*
 * Holds a company's id and name as text, both null until set. Serializable needs no further code
 * here because both fields are Strings, which are serializable themselves.
 */
package com.lorbedex.labourunion.bean;

import java.io.Serializable;

/**
 * A company found by the fuzzy search. Passed back through an Intent, so it is Serializable.
 */
public class Company implements Serializable {
    private String id;
    private String name;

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
}
