/*
 * Models one application record in three parts: an ApplyinfoBean holding a flat set of applicant
 * fields, a list of FamilymemberBean entries, and a list of OptionsBean groups whose ChildBean
 * items can nest to any depth. The outer class and all four nested classes implement Serializable,
 * so a whole record can be written through Java serialization, provided the List objects set on it
 * are serializable too. The accessors store and return references as given, with no copies or
 * checks and no links between the parts.
 */
package com.lorbedex.labourunion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's structure. Adding, removing or retyping a field changes that value, and instances
 * serialized before the change then fail to deserialize.
 */
public class TroubleHelpBean implements Serializable{

    /**
     * This field is null until setApplyinfo is called, so callers that read its fields must check
     * for that first.
     */
    private ApplyinfoBean applyinfo;
    /**
     * Each list is held by reference. If a list passed to the setter is changed later, the change
     * shows here too, and changes made through the getter reach the caller's list.
     */
    private List<FamilymemberBean> familymembers;
    private List<OptionsBean> options;

    public ApplyinfoBean getApplyinfo() {
        return applyinfo;
    }

    public void setApplyinfo(ApplyinfoBean applyinfo) {
        this.applyinfo = applyinfo;
    }

    public List<FamilymemberBean> getFamilymembers() {
        return familymembers;
    }

    public void setFamilymembers(List<FamilymemberBean> familymembers) {
        this.familymembers = familymembers;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    /**
     * A flat record of 31 fields. Codes such as sex, politicalstatus, healthcondition and
     * maritalstatus are ints whose meanings are not defined here. Every unset code reads 0 and
     * can't be told apart from a real 0.
     */
    public static class ApplyinfoBean implements Serializable{

        /**
         * id is an int, so an unset record reads 0 rather than null.
         */
        private int id;
        private String name;
        private String nation;
        private int sex;
        private int politicalstatus;
        /**
         * idcard, linkphone and postalcode are strings, which keeps any leading zeros and letters
         * that a numeric type would lose.
         */
        private String idcard;
        private int healthcondition;
        private int workingcondition;
        private int maritalstatus;
        /**
         * singleparent is an int, not a boolean, so it can carry more than two values, and nothing
         * here restricts it.
         */
        private int singleparent;
        private int householdtype;
        private String workunit;
        private int unitproperties;
        private String industry;
        /**
         * takepartworktime is text, and its date format is neither checked nor parsed anywhere in
         * this class.
         */
        private String takepartworktime;
        private String homeaddr;
        private String linkphone;
        private String postalcode;
        private int typeofhousing;
        /**
         * builtarea and the income fields are strings. Totals such as familyincome are not
         * computed here from personincome or familymonthincome; each is stored exactly as set and
         * must be parsed before any arithmetic.
         */
        private String builtarea;
        private String personincome;
        private String familyprevincome;
        private String familyincome;
        /**
         * familypopulation is separate from the size of the familymembers list. The two are never
         * compared, so they can disagree.
         */
        private int familypopulation;
        private String familymonthincome;
        private int medicalstatus;
        private String homecode;
        /**
         * modeltype and applicationcate are int codes whose values are not defined in this class.
         */
        private int modeltype;
        /**
         * causeofdifficulty is a string, whereas most other condition fields here are int codes.
         */
        private String causeofdifficulty;
        private String diffdesc;
        private int applicationcate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getPoliticalstatus() {
            return politicalstatus;
        }

        public void setPoliticalstatus(int politicalstatus) {
            this.politicalstatus = politicalstatus;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public int getHealthcondition() {
            return healthcondition;
        }

        public void setHealthcondition(int healthcondition) {
            this.healthcondition = healthcondition;
        }

        public int getWorkingcondition() {
            return workingcondition;
        }

        public void setWorkingcondition(int workingcondition) {
            this.workingcondition = workingcondition;
        }

        public int getMaritalstatus() {
            return maritalstatus;
        }

        public void setMaritalstatus(int maritalstatus) {
            this.maritalstatus = maritalstatus;
        }

        public int getSingleparent() {
            return singleparent;
        }

        public void setSingleparent(int singleparent) {
            this.singleparent = singleparent;
        }

        public int getHouseholdtype() {
            return householdtype;
        }

        public void setHouseholdtype(int householdtype) {
            this.householdtype = householdtype;
        }

        public String getWorkunit() {
            return workunit;
        }

        public void setWorkunit(String workunit) {
            this.workunit = workunit;
        }

        public int getUnitproperties() {
            return unitproperties;
        }

        public void setUnitproperties(int unitproperties) {
            this.unitproperties = unitproperties;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getTakepartworktime() {
            return takepartworktime;
        }

        public void setTakepartworktime(String takepartworktime) {
            this.takepartworktime = takepartworktime;
        }

        public String getHomeaddr() {
            return homeaddr;
        }

        public void setHomeaddr(String homeaddr) {
            this.homeaddr = homeaddr;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public void setLinkphone(String linkphone) {
            this.linkphone = linkphone;
        }

        public String getPostalcode() {
            return postalcode;
        }

        public void setPostalcode(String postalcode) {
            this.postalcode = postalcode;
        }

        public int getTypeofhousing() {
            return typeofhousing;
        }

        public void setTypeofhousing(int typeofhousing) {
            this.typeofhousing = typeofhousing;
        }

        public String getBuiltarea() {
            return builtarea;
        }

        public void setBuiltarea(String builtarea) {
            this.builtarea = builtarea;
        }

        public String getPersonincome() {
            return personincome;
        }

        public void setPersonincome(String personincome) {
            this.personincome = personincome;
        }

        public String getFamilyprevincome() {
            return familyprevincome;
        }

        public void setFamilyprevincome(String familyprevincome) {
            this.familyprevincome = familyprevincome;
        }

        public String getFamilyincome() {
            return familyincome;
        }

        public void setFamilyincome(String familyincome) {
            this.familyincome = familyincome;
        }

        public int getFamilypopulation() {
            return familypopulation;
        }

        public void setFamilypopulation(int familypopulation) {
            this.familypopulation = familypopulation;
        }

        public String getFamilymonthincome() {
            return familymonthincome;
        }

        public void setFamilymonthincome(String familymonthincome) {
            this.familymonthincome = familymonthincome;
        }

        public int getMedicalstatus() {
            return medicalstatus;
        }

        public void setMedicalstatus(int medicalstatus) {
            this.medicalstatus = medicalstatus;
        }

        public String getHomecode() {
            return homecode;
        }

        public void setHomecode(String homecode) {
            this.homecode = homecode;
        }

        public int getModeltype() {
            return modeltype;
        }

        public void setModeltype(int modeltype) {
            this.modeltype = modeltype;
        }

        public String getCauseofdifficulty() {
            return causeofdifficulty;
        }

        public void setCauseofdifficulty(String causeofdifficulty) {
            this.causeofdifficulty = causeofdifficulty;
        }

        public String getDiffdesc() {
            return diffdesc;
        }

        public void setDiffdesc(String diffdesc) {
            this.diffdesc = diffdesc;
        }

        public int getApplicationcate() {
            return applicationcate;
        }

        public void setApplicationcate(int applicationcate) {
            this.applicationcate = applicationcate;
        }
    }

    /**
     * One household member entry with ten fields. sex is a String here but an int in
     * ApplyinfoBean, so values can't be copied between the two without conversion. monthincome is
     * text, like the applicant's income fields.
     */
    public static class FamilymemberBean implements Serializable {

        private String name;
        /**
         * relationtype is free text and is not checked against any set of allowed values.
         */
        private String relationtype;
        private String sex;
        /**
         * politicalstatus, healthcondition, workingcondition and medicalstatus are int codes that
         * share names with fields in ApplyinfoBean, and they read 0 until set.
         */
        private int politicalstatus;
        private String idcard;
        private int healthcondition;
        private String monthincome;
        private int workingcondition;
        private int medicalstatus;
        private String workunit;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRelationtype() {
            return relationtype;
        }

        public void setRelationtype(String relationtype) {
            this.relationtype = relationtype;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getPoliticalstatus() {
            return politicalstatus;
        }

        public void setPoliticalstatus(int politicalstatus) {
            this.politicalstatus = politicalstatus;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public int getHealthcondition() {
            return healthcondition;
        }

        public void setHealthcondition(int healthcondition) {
            this.healthcondition = healthcondition;
        }

        public String getMonthincome() {
            return monthincome;
        }

        public void setMonthincome(String monthincome) {
            this.monthincome = monthincome;
        }

        public int getWorkingcondition() {
            return workingcondition;
        }

        public void setWorkingcondition(int workingcondition) {
            this.workingcondition = workingcondition;
        }

        public int getMedicalstatus() {
            return medicalstatus;
        }

        public void setMedicalstatus(int medicalstatus) {
            this.medicalstatus = medicalstatus;
        }

        public String getWorkunit() {
            return workunit;
        }

        public void setWorkunit(String workunit) {
            this.workunit = workunit;
        }
    }

    /**
     * Top level of the option tree: an int id and a name, plus a list of ChildBean items. child
     * stays null until set, so code that walks the tree must treat a null list the same as an
     * empty one.
     */
    public static class OptionsBean implements Serializable {

        /**
         * id is an int here but a String in ChildBean, so ids from the two levels can't be
         * compared without conversion.
         */
        private int id;
        private String name;
        private List<ChildBean> child;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * A tree node: each ChildBean may hold its own child list of further ChildBean nodes, so
         * depth has no limit. Code that walks the tree must recurse or use a stack, and stop at a
         * null child list. Java serialization recurses once per level, so a very deep tree can
         * overflow the stack.
         */
        public static class ChildBean implements Serializable {

            private String id;
            /**
             * knbfid and parents are ints that read 0 when unset, and nothing here links parents
             * to the node that actually contains this one.
             */
            private int knbfid;
            private String options;
            private int parents;
            /**
             * Both constructors leave this field null, so a leaf has either a null list or an
             * empty one.
             */
            private List<ChildBean> child;

            /**
             * Leaves every field at its default: id, options and child are null, and knbfid and
             * parents are 0. The explicit super() call does nothing beyond the implicit one.
             */
            public ChildBean(){
                super();
            }

            /**
             * Sets only id and options. For example, new ChildBean("3", "text") gives id "3",
             * options "text", knbfid 0, parents 0 and a null child list.
             */
            public ChildBean(String id,String options){
                this.id=id;
                this.options=options;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id=id;
            }

            public int getKnbfid() {
                return knbfid;
            }

            public void setKnbfid(int knbfid) {
                this.knbfid = knbfid;
            }

            public String getOptions() {
                return options;
            }

            public void setOptions(String options) {
                this.options = options;
            }

            public int getParents() {
                return parents;
            }

            public void setParents(int parents) {
                this.parents = parents;
            }

            /**
             * Returns the stored list itself, so adding to it grows this node's subtree directly.
             */
            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }
        }
    }
}
