/*
 * Holds one quiz round's score as text, not a number, so arithmetic on it needs parsing first.
 */
package com.lorbedex.labourunion.bean;

/**
 * The result of a submitted quiz round: the score the answers earned.
 */
public class ResultKing {

    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
