/*
 * Holds a sub-category's text id and display name, the lower level of the category tree, with no
 * further nesting.
 */
package com.lorbedex.labourunion.bean;

/**
 * A sub-category; its id is used in the categories/{id}/books request.
 */
public class BookAllKindChild {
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
