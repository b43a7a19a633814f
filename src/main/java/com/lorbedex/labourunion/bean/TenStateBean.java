/*
 * Holds fourteen values describing one status result, mixing ints, doubles, strings and a boolean.
 * Every getter returns its field as stored, and every setter overwrites it without validation.
 * Unset ints and doubles therefore read 0, the boolean reads false, and strings read null.
 */
package com.lorbedex.labourunion.bean;

public class TenStateBean {

    private String reason;
    private int status;
    private String paytype;
    private int remainnum;
    private String shopid;
    /**
     * price and otherprice are doubles while shareprice is a string. The three can't be combined
     * until shareprice is parsed, and sums of doubles may show rounding error.
     */
    private double price;
    private String classid;
    private String imgurl;
    /**
     * This field reads false until set, so an unset value can't be told apart from an explicit
     * false.
     */
    private boolean supportotherpay;
    private double otherprice;
    private String shareprice;
    /**
     * bindbankstatus is text, unlike the int status field, so any check on it is a string
     * comparison.
     */
    private String bindbankstatus;
    private int pid;
    private String pname;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getBindbankstatus() {
        return bindbankstatus;
    }

    public void setBindbankstatus(String bindbankstatus) {
        this.bindbankstatus = bindbankstatus;
    }

    public String getShareprice() {
        return shareprice;
    }

    public void setShareprice(String shareprice) {
        this.shareprice = shareprice;
    }

    public boolean isSupportotherpay() {
        return supportotherpay;
    }

    public void setSupportotherpay(boolean supportotherpay) {
        this.supportotherpay = supportotherpay;
    }

    public double getOtherprice() {
        return otherprice;
    }

    public void setOtherprice(double otherprice) {
        this.otherprice = otherprice;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRemainnum() {
        return remainnum;
    }

    public void setRemainnum(int remainnum) {
        this.remainnum = remainnum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
