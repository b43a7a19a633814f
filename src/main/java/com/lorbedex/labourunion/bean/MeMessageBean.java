/*
 * Holds the signed-in user's profile: picture, name, phone, sex, id card, union name, level and
 * coin balance. Sex and degree are primitive ints while the rest are Strings, so unset numbers
 * read as 0 and unset text reads as null.
 */
package com.lorbedex.labourunion.bean;

/**
 * The signed-in user's own profile. Text fields may come back null, empty, as the word null or as a
 * placeholder sentence, so readers check before masking them.
 */
public class MeMessageBean {

    /**
     * The picture as text, null until setImg runs.
     */
    private String img;
    private String name;
    private String mobilephone;
    /**
     * 0 is male and 1 is female.
     */
    private int sex;
    /**
     * The id card number exactly as received.
     */
    private String idcard;
    private String unionname;
    /**
     * The member's level, 1 to 4.
     */
    private int degree;
    /**
     * Coin is text here, while MenuAndEvaluateDeatilsBean keeps the user's coins as a double, so a
     * reader mixing the two must parse this one.
     */
    private String coin;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getUnionname() {
        return unionname;
    }

    public void setUnionname(String unionname) {
        this.unionname = unionname;
    }

    /**
     * An unset degree returns 0, outside the 1 to 4 range noted on the field, so 0 can only come
     * from an unset field or a value outside that range.
     */
    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
