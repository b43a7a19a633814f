/*
 * Holds one LabourUnionAddr together with two lists, one of ToLabourUnionBus and one of
 * Organization. Each getter returns the stored reference, and each setter replaces it without a
 * copy or a check, so all three fields stay null until they are set.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

public class AboutLabourUnion {
    private LabourUnionAddr addr;
    private List<ToLabourUnionBus> bus;
    private List<Organization> dept;

    public LabourUnionAddr getAddr() {
        return addr;
    }

    public void setAddr(LabourUnionAddr addr) {
        this.addr = addr;
    }

    public List<ToLabourUnionBus> getBus() {
        return bus;
    }

    public void setBus(List<ToLabourUnionBus> bus) {
        this.bus = bus;
    }

    public List<Organization> getDept() {
        return dept;
    }

    public void setDept(List<Organization> dept) {
        this.dept = dept;
    }
}
