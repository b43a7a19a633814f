/*
 * Holds one shelf of the home page: a text id, a display name and its books. The books reuse the
 * Book type, so each entry carries the full metadata and the cxbf flag.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * A themed shelf on the book garden home page.
 */
public class BookGardenModule {
    private String id;
    private String name;
    /**
     * May be null; the home page drops modules with fewer than 3 books.
     */
    private List<Book> books;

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

    public List<Book> getBooks() {
        return books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }
}
