/*
 * Holds fourteen values for one entry: thirteen strings and highrisk as a boolean. Each getter
 * returns its field as stored, and each setter overwrites it without checks. Nothing here
 * validates or converts the values, or relates one value to another.
 */
package com.lorbedex.labourunion.bean;

public class InsuranceReturn {
    /**
     * Amounts such as this one are kept as text, so callers must parse them before doing any
     * arithmetic, and null means the value was never set.
     */
    private String premium;
    /**
     * This is the only primitive field. It reads false until setHighrisk is called, so an unset
     * value looks the same as an explicit false.
     */
    private boolean highrisk;
    private String consolation;
    private String treatment;
    private String living;
    private String hospital;
    private String recovery;
    private String maxreceive;
    private String maxdisabilities;
    private String die;
    /**
     * hospitalizationtimes and chronictimes also hold counts as strings rather than ints, so an
     * empty or non-numeric value can arrive and has to be handled wherever they are read.
     */
    private String hospitalizationtimes;
    private String chronictimes;
    private String maxmedicaid;
    private String maxdie;

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    /**
     * This boolean accessor uses the is prefix instead of get, which is the JavaBeans form that
     * property-mapping tools look for on boolean fields.
     */
    public boolean isHighrisk() {
        return highrisk;
    }

    public void setHighrisk(boolean highrisk) {
        this.highrisk = highrisk;
    }

    public String getConsolation() {
        return consolation;
    }

    public void setConsolation(String consolation) {
        this.consolation = consolation;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getLiving() {
        return living;
    }

    public void setLiving(String living) {
        this.living = living;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getRecovery() {
        return recovery;
    }

    public void setRecovery(String recovery) {
        this.recovery = recovery;
    }

    public String getMaxreceive() {
        return maxreceive;
    }

    public void setMaxreceive(String maxreceive) {
        this.maxreceive = maxreceive;
    }

    public String getMaxdisabilities() {
        return maxdisabilities;
    }

    public void setMaxdisabilities(String maxdisabilities) {
        this.maxdisabilities = maxdisabilities;
    }

    public String getDie() {
        return die;
    }

    public void setDie(String die) {
        this.die = die;
    }

    public String getHospitalizationtimes() {
        return hospitalizationtimes;
    }

    public void setHospitalizationtimes(String hospitalizationtimes) {
        this.hospitalizationtimes = hospitalizationtimes;
    }

    public String getChronictimes() {
        return chronictimes;
    }

    public void setChronictimes(String chronictimes) {
        this.chronictimes = chronictimes;
    }

    public String getMaxmedicaid() {
        return maxmedicaid;
    }

    public void setMaxmedicaid(String maxmedicaid) {
        this.maxmedicaid = maxmedicaid;
    }

    public String getMaxdie() {
        return maxdie;
    }

    public void setMaxdie(String maxdie) {
        this.maxdie = maxdie;
    }
}
