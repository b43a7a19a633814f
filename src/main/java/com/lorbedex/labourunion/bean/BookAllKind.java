/*
 * Holds a category's id and name with its list of sub-categories, the upper level of the two-level
 * category tree.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * A top-level book category with its sub-categories.
 */
public class BookAllKind {
    private String id;
    private String name;
    /**
     * Null when the server sends no children, so check for null before iterating.
     */
    private List<BookAllKindChild> children;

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

    public List<BookAllKindChild> getChildren() {
        return children;
    }

    public void setChildren(List<BookAllKindChild> children) {
        this.children = children;
    }
}
