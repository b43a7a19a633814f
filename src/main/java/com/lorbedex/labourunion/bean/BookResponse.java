/*
 * Wraps a book-service payload of type T in three slots, data, modules and subject, each with a
 * getter and setter. The caller reads the slot that matches its request, and any other slot
 * returns null. All three slots share the same T, so one instance can describe only one kind of
 * payload.
 */
package com.lorbedex.labourunion.bean;

/**
 * Envelope of the book service. Unlike Response, it has no code: each request fills only the part
 * it asks for, and the others stay null.
 */
public class BookResponse<T> {
    /**
     * Book lists (search, category and module books).
     */
    private T data;
    /**
     * Shelves of the client home page.
     */
    private T modules;
    /**
     * Category tree.
     */
    private T subject;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getModules() {
        return modules;
    }

    public void setModules(T modules) {
        this.modules = modules;
    }

    public T getSubject() {
        return subject;
    }

    public void setSubject(T subject) {
        this.subject = subject;
    }
}
