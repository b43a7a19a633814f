/*
 * Carries one quiz question: its id, type code and text, the list of correct option keys, and six
 * fixed option slots a to f as separate strings. Because the slots are fields rather than a list,
 * a question with fewer options leaves the rest unused. A reader must test each slot for all three
 * empty forms before showing it.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * One quiz question as the server sends it. Up to six options; an unused option is null, empty or
 * the word null.
 */
public class QuestionNewBean {

    /**
     * qid and type are strings, so a comparison must use text such as "1", not the int 1.
     */
    private String qid;
    /**
     * "1" is single choice and "2" is multiple choice.
     */
    private String type;
    private String question;
    /**
     * The keys of the correct options, for example A and C.
     */
    private List<String> answer;
    /**
     * The six slots come in the fixed order a to f. Any of them may hold the word null rather than
     * being null, so a plain null check is not enough.
     */
    private String option_a;
    private String option_b;
    private String option_c;
    private String option_d;
    private String option_e;
    private String option_f;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Returns the stored list itself; a multiple-choice answer of A and C is a list of two
     * entries.
     */
    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public String getOption_a() {
        return option_a;
    }

    public void setOption_a(String option_a) {
        this.option_a = option_a;
    }

    public String getOption_b() {
        return option_b;
    }

    public void setOption_b(String option_b) {
        this.option_b = option_b;
    }

    public String getOption_c() {
        return option_c;
    }

    public void setOption_c(String option_c) {
        this.option_c = option_c;
    }

    public String getOption_d() {
        return option_d;
    }

    public void setOption_d(String option_d) {
        this.option_d = option_d;
    }

    public String getOption_e() {
        return option_e;
    }

    public void setOption_e(String option_e) {
        this.option_e = option_e;
    }

    public String getOption_f() {
        return option_f;
    }

    public void setOption_f(String option_f) {
        this.option_f = option_f;
    }
}
