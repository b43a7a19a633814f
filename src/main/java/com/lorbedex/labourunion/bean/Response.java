/*
 * Generic over the payload type T, so one class wraps any bean, for example Response<ResultKing>
 * for a quiz result; result is null until set.
 */
package com.lorbedex.labourunion.bean;

/**
 * The server's answer envelope: code 0 is success, any other code comes with a message (the quiz
 * server names it error); result holds the payload of type T.
 */
public class Response<T> {

    private int code;
    private String message;
    /**
     * A failure may fill message or error, depending on the server, so readers need to check both.
     */
    private String error;
    private T result;

    /**
     * An unset code reads as 0, which looks like success even when the body carried no code.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
