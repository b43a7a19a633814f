/*
 * Holds the user's parent union name, base-level union name, member count and one page of members,
 * each member being a name, a sex label and a phone, all as text.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * The user's union and one page of its members.
 */
public class MyLabourBean {

    /**
     * The name of the parent union.
     */
    private String zgh;
    /**
     * The name of the base-level union; may be null, empty or the word null.
     */
    private String jcgh;
    /**
     * The member count, as text.
     */
    private String num;
    /**
     * One page of members.
     */
    private List<ListBean> list;

    public String getZgh() {
        return zgh;
    }

    public void setZgh(String zgh) {
        this.zgh = zgh;
    }

    /**
     * Because jcgh can be null, empty or the text null, a check such as jcgh == null ||
     * jcgh.isEmpty() || "null".equals(jcgh) treats all three alike.
     */
    public String getJcgh() {
        return jcgh;
    }

    public void setJcgh(String jcgh) {
        this.jcgh = jcgh;
    }

    /**
     * Text, so "25" must go through Integer.parseInt before arithmetic, and null or non-digits
     * make it throw.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Returns the stored page list; setList replaces it rather than adding to it.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String name;
        /**
         * The sex as a ready text label, unlike the int code in MeMessageBean.
         */
        private String sexname;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSexname() {
            return sexname;
        }

        public void setSexname(String sexname) {
            this.sexname = sexname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
