/*
 * Holds an office name together with a list of Lawyer entries. The getter returns the very list
 * reference the setter stored, so changes made through it are seen by every holder of that list.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

public class LawyerOffice {

    private String officename;
    private List<Lawyer> lawyerlist;

    public String getOfficename() {
        return officename;
    }

    public void setOfficename(String officename) {
        this.officename = officename;
    }

    public List<Lawyer> getLawyerlist() {
        return lawyerlist;
    }

    public void setLawyerlist(List<Lawyer> lawyerlist) {
        this.lawyerlist = lawyerlist;
    }
}
