/*
 * A flat record of six strings for a union body or department, each with a plain getter and
 * setter; no field is required and any unused one stays null.
 */
package com.lorbedex.labourunion.bean;

/**
 * A union body or department. The structure page uses name, desc and icon; the contact and letter
 * pages use id, deptname and telephone.
 */
public class Organization {

    private String id;
    private String name;
    private String desc;
    private String icon;
    /**
     * deptname is separate from name, so a page that reads one never sees a value set only in the
     * other.
     */
    private String deptname;
    private String telephone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
