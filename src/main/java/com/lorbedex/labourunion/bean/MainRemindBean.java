/*
 * Holds the start-up reminder as three independent fields; nothing links type or msg to havemsg.
 */
package com.lorbedex.labourunion.bean;

/**
 * The start-up reminder. havemsg says whether there is one at all; type tells its kind and msg is
 * the text to show.
 */
public class MainRemindBean {

    private boolean havemsg;
    /**
     * An int with no range check here; it is 0 on a fresh bean.
     */
    private int type;
    /**
     * msg can be null even when havemsg is true, since no setter ties the two together.
     */
    private String msg;

    public boolean isHavemsg() {
        return havemsg;
    }

    public void setHavemsg(boolean havemsg) {
        this.havemsg = havemsg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
