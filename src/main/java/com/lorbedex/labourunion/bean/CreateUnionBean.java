/*
 * Gathers the whole create-union form into one object tree: general info, the chairman with his
 * work history, the legal representative, the company, and the member list. Screens fill it step
 * by step through the setters or all at once through the constructor. Nothing here checks the
 * values, so numbers, dates and codes stay as whatever text the form produced. No serialVersionUID
 * is declared, so Java computes one from the class shape. Adding, removing or retyping a field
 * therefore makes older serialized copies fail to read back.
 */
package com.lorbedex.labourunion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Form data collected over the create-union screens. It travels between them as a Serializable
 * Intent extra, so every nested class is Serializable too, and at the end it is sent as JSON.
 */
public class CreateUnionBean implements Serializable {
    /**
     * Each of the five parts may be null; the constructor and setters accept null, and the getters
     * hand it back unchanged.
     */
    private InfoBean info;
    private ChairmanBean chairman;
    private LawmanBean lawman;
    private CompanyBean company;
    /**
     * Serialization writes this list through its runtime class, so the list passed in must itself
     * be serializable (an ArrayList is) or writing the object throws NotSerializableException.
     */
    private List<MemberBean> member;

    /**
     * Stores the given references without copying them, so later changes to the caller's member
     * list or nested beans show up in this object too.
     */
    public CreateUnionBean(InfoBean info, ChairmanBean chairman, LawmanBean lawman, CompanyBean company, List<MemberBean> member) {
        this.info = info;
        this.chairman = chairman;
        this.lawman = lawman;
        this.company = company;
        this.member = member;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public ChairmanBean getChairman() {
        return chairman;
    }

    public void setChairman(ChairmanBean chairman) {
        this.chairman = chairman;
    }

    public LawmanBean getLawman() {
        return lawman;
    }

    public void setLawman(LawmanBean lawman) {
        this.lawman = lawman;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    /**
     * Replaces the list reference wholesale; nothing here merges it with or copies it from the
     * previous list.
     */
    public void setMember(List<MemberBean> member) {
        this.member = member;
    }

    /**
     * Union-level details. The average wage and migrant-worker count are kept as Strings, so no
     * numeric range or format is enforced, and an empty string is stored like any other value.
     */
    public static class InfoBean implements Serializable {
        private String averagewage;
        private String migrantworkers;
        private String streetid;
        private String unionid;
        private String treatment;

        public String getAveragewage() {
            return averagewage;
        }

        public void setAveragewage(String averagewage) {
            this.averagewage = averagewage;
        }

        public String getMigrantworkers() {
            return migrantworkers;
        }

        public void setMigrantworkers(String migrantworkers) {
            this.migrantworkers = migrantworkers;
        }

        public String getStreetid() {
            return streetid;
        }

        public void setStreetid(String streetid) {
            this.streetid = streetid;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getTreatment() {
            return treatment;
        }

        public void setTreatment(String treatment) {
            this.treatment = treatment;
        }
    }

    /**
     * The chairman's personal and party data. Every field is text, including the codes and dates,
     * so a wrong format is only caught wherever the values are read.
     */
    public static class ChairmanBean implements Serializable {
        private String name;
        private String phone;
        private String idcard;
        private String job;
        private String nation;
        /**
         * "1" or "0" as picked in the form.
         */
        private String sex;
        private String degreeeducation;
        private String partymember;
        /**
         * Dates are "yyyy-MM-dd" text.
         */
        private String timeofparty;
        private String takepartworktime;
        /**
         * Work history entries in the order they were added; it may be null or empty, and nothing
         * here sorts them or checks that the periods do not overlap.
         */
        private List<ExperienceBean> experience;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getDegreeeducation() {
            return degreeeducation;
        }

        public void setDegreeeducation(String degreeeducation) {
            this.degreeeducation = degreeeducation;
        }

        public String getPartymember() {
            return partymember;
        }

        public void setPartymember(String partymember) {
            this.partymember = partymember;
        }

        public String getTimeofparty() {
            return timeofparty;
        }

        public void setTimeofparty(String timeofparty) {
            this.timeofparty = timeofparty;
        }

        public String getTakepartworktime() {
            return takepartworktime;
        }

        public void setTakepartworktime(String takepartworktime) {
            this.takepartworktime = takepartworktime;
        }

        public List<ExperienceBean> getExperience() {
            return experience;
        }

        public void setExperience(List<ExperienceBean> experience) {
            this.experience = experience;
        }

        /**
         * One employer with start and end dates as text; nothing compares them, so an end before
         * the start is stored as given.
         */
        public static class ExperienceBean implements Serializable {
            private String companyname;
            private String startdate;
            private String enddate;

            public String getCompanyname() {
                return companyname;
            }

            public void setCompanyname(String companyname) {
                this.companyname = companyname;
            }

            public String getStartdate() {
                return startdate;
            }

            public void setStartdate(String startdate) {
                this.startdate = startdate;
            }

            public String getEnddate() {
                return enddate;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }
        }
    }

    /**
     * The legal representative: just name, phone and ID number, each unchecked text.
     */
    public static class LawmanBean implements Serializable {
        private String name;
        private String phone;
        private String idcard;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }
    }

    /**
     * Company profile. Member and woman counts are Strings, so nothing here ensures the woman
     * count is no larger than the member count or that either is a number.
     */
    public static class CompanyBean implements Serializable {
        private String name;
        private String address;
        private String property;
        /**
         * Held as text rather than int, so an empty field stays empty instead of becoming 0.
         */
        private String numofmember;
        private String numofwoman;
        private String landlinephone;
        private String industry;
        private String estabtime;
        private String scopeofobussiness;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getNumofmember() {
            return numofmember;
        }

        public void setNumofmember(String numofmember) {
            this.numofmember = numofmember;
        }

        public String getNumofwoman() {
            return numofwoman;
        }

        public void setNumofwoman(String numofwoman) {
            this.numofwoman = numofwoman;
        }

        public String getLandlinephone() {
            return landlinephone;
        }

        public void setLandlinephone(String landlinephone) {
            this.landlinephone = landlinephone;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getEstabtime() {
            return estabtime;
        }

        public void setEstabtime(String estabtime) {
            this.estabtime = estabtime;
        }

        public String getScopeofobussiness() {
            return scopeofobussiness;
        }

        public void setScopeofobussiness(String scopeofobussiness) {
            this.scopeofobussiness = scopeofobussiness;
        }
    }

    /**
     * One union member row. Being a static nested class, it carries no hidden reference to an
     * outer CreateUnionBean, so it can be serialized on its own.
     */
    public static class MemberBean implements Serializable {
        private String name;
        private String duties;
        private String phone;
        private String idcard;
        /**
         * "0" or "1" as picked in the form.
         */
        private String sex;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDuties() {
            return duties;
        }

        public void setDuties(String duties) {
            this.duties = duties;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
