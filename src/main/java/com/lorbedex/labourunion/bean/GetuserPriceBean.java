/*
 * Holds a price summary made of four numbers, plus a list of per-date entries described by the
 * nested DateinfoBean. Getters and setters pass values straight through without checks or copies.
 * The int and double fields therefore read 0 until set, and the list reads null.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

public class GetuserPriceBean {

    private int gobuy;
    private int total;
    /**
     * The discount is a double, so a value such as 0.1 is stored inexactly; compare or format it
     * with that in mind.
     */
    private double discount;
    private int daynum;
    private List<DateinfoBean> dateinfo;

    public int getGobuy() {
        return gobuy;
    }

    public void setGobuy(int gobuy) {
        this.gobuy = gobuy;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getDaynum() {
        return daynum;
    }

    public void setDaynum(int daynum) {
        this.daynum = daynum;
    }

    public List<DateinfoBean> getDateinfo() {
        return dateinfo;
    }

    public void setDateinfo(List<DateinfoBean> dateinfo) {
        this.dateinfo = dateinfo;
    }

    /**
     * Per-date entry in which the price and the date are kept as text, so any numeric or date
     * parsing falls to the caller. issellout is an int rather than a boolean and reads 0 when
     * unset.
     */
    public static class DateinfoBean {

        private String specilprice;
        private String specildate;
        private int issellout;

        public String getSpecildate() {
            return specildate;
        }

        public void setSpecildate(String specildate) {
            this.specildate = specildate;
        }

        public String getSpecilprice() {
            return specilprice;
        }

        public void setSpecilprice(String specilprice) {
            this.specilprice = specilprice;
        }

        public int getIssellout() {
            return issellout;
        }

        public void setIssellout(int issellout) {
            this.issellout = issellout;
        }
    }
}
