/*
 * Holds a question id and the chosen option keys, both as text.
 */
package com.lorbedex.labourunion.bean;

/**
 * One answer as submitted to the server; the list of these is sent as JSON.
 */
public class UserAnswerBean {

    /**
     * Kept as text even when the id is numeric, so it is serialised as a JSON string.
     */
    private String qid;
    /**
     * The chosen option keys run together, for example "AC"; an empty string records an unanswered
     * question.
     */
    private String answer;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    /**
     * Returns the keys exactly as stored; their order is whatever the setter was given, so "CA"
     * and "AC" are different strings.
     */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
