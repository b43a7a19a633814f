/*
 * Holds one page of a book: its content, whose kind depends on the book's cxbf flag, and its page
 * number as text. A missing page stays null, and Integer.parseInt throws NumberFormatException for
 * null.
 */
package com.lorbedex.labourunion.bean;

/**
 * One page of a book as returned by the paragraph and read requests.
 */
public class BookDetail {
    /**
     * HTML text for flowing books, an image URL for page-image books.
     */
    private String content;
    /**
     * Page number as text; callers parse it with Integer.parseInt.
     */
    private String page;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
