/*
 * Holds an inviter's phone number as text and a list of invited entries described by the nested
 * ListBean. The accessors store and return values as given, so the list and every string stay null
 * until set.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

public class ShareBean {

    /**
     * The field and its accessors keep the underscore form inviter_phone, so renaming either one
     * changes the property name derived from them.
     */
    private String inviter_phone;
    private List<ListBean> list;

    public String getInviter_phone() {
        return inviter_phone;
    }

    public void setInviter_phone(String inviter_phone) {
        this.inviter_phone = inviter_phone;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One invited entry. The registration and bank times are text, so parsing them is left to the
     * caller. regstatus and bankstatus are strings, while invitstatus is an int that reads 0 until
     * set.
     */
    public static class ListBean {

        private String name;
        /**
         * headshotimg is a plain string, and nothing here checks or loads it.
         */
        private String headshotimg;
        private String registertime;
        private String banktime;
        private String regstatus;
        private String bankstatus;
        private int invitstatus;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadshotimg() {
            return headshotimg;
        }

        public void setHeadshotimg(String headshotimg) {
            this.headshotimg = headshotimg;
        }

        public String getRegistertime() {
            return registertime;
        }

        public void setRegistertime(String registertime) {
            this.registertime = registertime;
        }

        public String getBanktime() {
            return banktime;
        }

        public void setBanktime(String banktime) {
            this.banktime = banktime;
        }

        public String getRegstatus() {
            return regstatus;
        }

        public void setRegstatus(String regstatus) {
            this.regstatus = regstatus;
        }

        public String getBankstatus() {
            return bankstatus;
        }

        public void setBankstatus(String bankstatus) {
            this.bankstatus = bankstatus;
        }

        public int getInvitstatus() {
            return invitstatus;
        }

        public void setInvitstatus(int invitstatus) {
            this.invitstatus = invitstatus;
        }
    }
}
