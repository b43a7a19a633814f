/*
 * Combines the inviting chairman's name and union, the app download address and invite code with
 * one page of invited people. Each invited person is a ListBean holding a picture, name, phone and
 * whether they have joined a union. The page list is stored and returned by reference, and setList
 * replaces the previous page rather than adding to it.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * The inviting chairman's details and one page of the people invited.
 */
public class MyInvitationBean {

    /**
     * The chairman's name, null until set.
     */
    private String name;
    /**
     * The download address of the app.
     */
    private String apk;
    /**
     * Union name text.
     */
    private String unionname;
    /**
     * At least two characters when present; it may be null.
     */
    private String invitecode;
    /**
     * One page of invited people.
     */
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public String getUnionname() {
        return unionname;
    }

    public void setUnionname(String unionname) {
        this.unionname = unionname;
    }

    /**
     * Null must be checked first; the two-character minimum means a call such as substring(0, 2)
     * on "AB12" yields "AB" without an exception.
     */
    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Empty when the person has no avatar.
         */
        private String img;
        /**
         * Invited person's name as text.
         */
        private String name;
        /**
         * The invited person's phone as text, with no masking here.
         */
        private String mobilephone;
        /**
         * True once the person has joined a union.
         */
        private boolean bindunion;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        /**
         * False on a fresh bean, which reads the same as not yet joined.
         */
        public boolean isBindunion() {
            return bindunion;
        }

        public void setBindunion(boolean bindunion) {
            this.bindunion = bindunion;
        }
    }
}
