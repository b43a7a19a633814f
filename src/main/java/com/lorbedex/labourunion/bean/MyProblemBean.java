/*
 * Holds one submitted rights problem or letter: a title, its content and, for letters only, the
 * department.
 */
package com.lorbedex.labourunion.bean;

/**
 * One submitted record: a rights problem or a letter to the union.
 */
public class MyProblemBean {

    /**
     * The title as text, null until set.
     */
    private String title;
    private String content;
    /**
     * The department a letter was sent to; rights problems leave it unset.
     */
    private String deptname;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Null for a rights problem, so any code showing the department must handle null.
     */
    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }
}
