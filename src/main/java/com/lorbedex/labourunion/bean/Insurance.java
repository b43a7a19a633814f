/*
 * Pairs one InsuranceDesc with a list of InsuranceReturn entries. The accessors store and return
 * the references as given, and both fields are null until set.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

public class Insurance {
    private InsuranceDesc ins;
    private List<InsuranceReturn> claim;

    public InsuranceDesc getIns() {
        return ins;
    }

    public void setIns(InsuranceDesc ins) {
        this.ins = ins;
    }

    public List<InsuranceReturn> getClaim() {
        return claim;
    }

    public void setClaim(List<InsuranceReturn> claim) {
        this.claim = claim;
    }
}
