/*
 * Holds the recommended shops of the older discount page as three lists of RecommendBean, each
 * exposed by a plain getter and setter with no checks or copying. Each RecommendBean carries what
 * a row shows (image, shop name and distance text) and the numbers type, classid and shopid plus a
 * weburl, which together decide what a tap opens.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * Recommended shops of the old discount page, in three groups of the same item type.
 */
public class DiscountBean {
    /**
     * An unset list stays null, and a getter returns the same list object the setter received, so
     * later changes to that list are seen here too.
     */
    private List<RecommendBean> handpicked;
    private List<RecommendBean> popularity;
    private List<RecommendBean> highgrade;

    public List<RecommendBean> getHandpicked() {
        return handpicked;
    }

    public void setHandpicked(List<RecommendBean> handpicked) {
        this.handpicked = handpicked;
    }

    public List<RecommendBean> getPopularity() {
        return popularity;
    }

    public void setPopularity(List<RecommendBean> popularity) {
        this.popularity = popularity;
    }

    public List<RecommendBean> getHighgrade() {
        return highgrade;
    }

    public void setHighgrade(List<RecommendBean> highgrade) {
        this.highgrade = highgrade;
    }

    /**
     * A recommended shop; type, classid and shopid pick the page it opens.
     */
    public static class RecommendBean {
        private String image;
        /**
         * Shop name.
         */
        private String shop;
        /**
         * Kilometres as text; callers append "km".
         */
        private String distance;
        /**
         * These are primitive ints, so any of them that was never set reads 0.
         */
        private int type;
        private int classid;
        private int shopid;
        /**
         * The page that type 2 opens.
         */
        private String weburl;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getShop() {
            return shop;
        }

        public void setShop(String shop) {
            this.shop = shop;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public int getShopid() {
            return shopid;
        }

        public void setShopid(int shopid) {
            this.shopid = shopid;
        }

        /**
         * There is no setter for weburl in this class, so the private field can only be filled by
         * direct field access, such as reflection.
         */
        public String getWeburl() {
            return weburl;
        }
    }
}
