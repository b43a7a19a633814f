/*
 * Carries the catering screen's data as two lists, recommended shops and nearby shops, each
 * element a nested static class with its own getters and setters. Each list is held by the
 * reference passed to its setter. Nothing here pages, filters or caps a list, so both the
 * four-item header and the paging are left to callers.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * The catering list: recommended shops and one page of nearby ones.
 */
public class NearbyMerchantsBean {

    /**
     * Recommended shops; the header shows the first four.
     */
    private List<RecommendBean> recommend;
    /**
     * One page of nearby shops.
     */
    private List<NearbyBean> nearby;

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean; it is null
     * until set.
     */
    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public List<NearbyBean> getNearby() {
        return nearby;
    }

    public void setNearby(List<NearbyBean> nearby) {
        this.nearby = nearby;
    }

    /**
     * A recommended shop with only what a header tile needs: an id, an image string and the shop
     * name.
     */
    public static class RecommendBean {

        /**
         * An int, so a missing id reads as 0 rather than null.
         */
        private int id;
        private String image;
        private String shopname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }
    }

    /**
     * A nearby shop row. star is an int here, whereas SportsFitnessBean keeps star as text. months
     * and distance stay as text with no unit or format enforced.
     */
    public static class NearbyBean {

        private int id;
        /**
         * Defaults to 0 when not set; no upper or lower bound is checked.
         */
        private int star;
        private String image;
        private String shopname;
        private String months;
        private String distance;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getMonths() {
            return months;
        }

        public void setMonths(String months) {
            this.months = months;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
