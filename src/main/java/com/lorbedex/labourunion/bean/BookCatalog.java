/*
 * Holds one table-of-contents entry: a title plus a page and a paragraph position, both kept as
 * text. Because they are strings, a missing or non-numeric value fails only when it is parsed.
 * Integer.parseInt throws NumberFormatException for null as well as for text such as "a".
 */
package com.lorbedex.labourunion.bean;

/**
 * One catalog (table of contents) entry of a book.
 */
public class BookCatalog {
    private String title;
    /**
     * Page number as text; callers parse it with Integer.parseInt.
     */
    private String page;
    /**
     * Paragraph index as text, parsed like page.
     */
    private String paraIndex;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getParaIndex() {
        return paraIndex;
    }

    public void setParaIndex(String paraIndex) {
        this.paraIndex = paraIndex;
    }
}
