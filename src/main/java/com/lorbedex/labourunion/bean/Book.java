/*
 * Holds one book's metadata as strings plus the cxbf flag, with plain getters and setters and no
 * logic. Any string the server omits stays null. An absent cxbf stays false, which selects the
 * page-image reader.
 */
package com.lorbedex.labourunion.bean;

/**
 * One book from the book service, used both in lists and as the detail payload.
 */
public class Book {
    /**
     * Text id; an absent value is null rather than 0, so check for null before using it in a
     * request path.
     */
    private String id;
    private String title;
    private String author;
    private String cover;
    private String intro;
    private String isbn;
    private String publisher;
    /**
     * The date is kept as text and never parsed here, so its format is whatever the server sends.
     */
    private String publishDate;
    /**
     * True for flowing-text books read in FlowBookActivity; false for page-image books.
     */
    private boolean cxbf;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * Follows the is-prefix getter form for a boolean, so the accessor is isCxbf rather than
     * getCxbf.
     */
    public boolean isCxbf() {
        return cxbf;
    }

    public void setCxbf(boolean cxbf) {
        this.cxbf = cxbf;
    }
}
