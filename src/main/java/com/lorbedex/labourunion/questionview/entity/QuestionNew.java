/*
 * Holds one question's id, title, multiple-choice flag, list of correct keys and list of options.
 * Nothing ties these together: no check makes the correct keys appear among the option keys, or
 * limits a single-choice question to one correct key.
 */
package com.lorbedex.labourunion.questionview.entity;

import java.util.List;

/**
 * A quiz question as shown by QuestionView, built by the caller from the server's question bean.
 */
public class QuestionNew {
    private String id;
    private String title;
    /**
     * True for multiple choice.
     */
    private boolean isMulti;
    /**
     * Keys of the correct options, e.g. ["A", "C"]. Null means any pick counts as correct.
     */
    private List<String> correct;
    /**
     * The options in display order; the list may be null until set.
     */
    private List<AnswerBean> answer;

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

    /**
     * The getter is named isIsMulti, after the field isMulti; false when never set, which makes
     * the question single choice.
     */
    public boolean isIsMulti() {
        return isMulti;
    }

    public void setIsMulti(boolean isMulti) {
        this.isMulti = isMulti;
    }

    /**
     * Returns the list itself, not a copy; because a null return carries the any-pick-is-correct
     * meaning, callers must not swap it for an empty list.
     */
    public List<String> getCorrect() {
        return correct;
    }

    public void setCorrect(List<String> correct) {
        this.correct = correct;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public void setAnswer(List<AnswerBean> answer) {
        this.answer = answer;
    }

    public static class AnswerBean {
        /**
         * Option letter, "A" to "F".
         */
        private String key;
        /**
         * The option wording shown beside its key.
         */
        private String text;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
