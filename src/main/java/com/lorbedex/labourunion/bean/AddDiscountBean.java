/*
 * Holds the discount home page as three lists of static nested types: banners, menu entries and
 * businesses. Each type is a plain set of private fields with getters and setters and no logic.
 * The field names follow the server's keys, which is why they are lowercase and run together.
 * Renaming one changes the key it maps to unless an annotation keeps the old key.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * Payload of the discount home page: banners for the gallery, the shortcut menu row and the business
 * list. Each list is null when the server leaves it out.
 */
public class AddDiscountBean {
    private List<BannerBean> banner;
    private List<MenuBean> menu;
    private List<BusinessBean> business;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuBean> menu) {
        this.menu = menu;
    }

    public List<BusinessBean> getBusiness() {
        return business;
    }

    public void setBusiness(List<BusinessBean> business) {
        this.business = business;
    }

    /**
     * One gallery slide. Its other fields are read according to type, so a slide of type 2 needs
     * only weburl besides its picture.
     */
    public static class BannerBean {
        /**
         * The picture shown for the slide in the gallery.
         */
        private String bannerimage;
        /**
         * 0 opens a shop by classid, 1 the cinema page (classid 16), 2 the web page in weburl.
         */
        private int type;
        /**
         * An int, so it reads as 0 when the payload leaves it out, never as null.
         */
        private int classid;
        /**
         * Also an int, defaulting to 0 when the key is absent.
         */
        private int shopid;
        /**
         * May be null, empty or the text "null"; callers treat all three as no URL.
         */
        private String weburl;

        public String getBannerimage() {
            return bannerimage;
        }

        public void setBannerimage(String bannerimage) {
            this.bannerimage = bannerimage;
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

        public String getWeburl() {
            return weburl;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }
    }

    /**
     * One shortcut in the menu row. Its id is text, so "05" and "5" count as different ids.
     */
    public static class MenuBean {
        /**
         * Compared as text: "0" to "5" each open one discount section.
         */
        private String id;
        private String name;
        /**
         * The icon for the entry, kept as text as sent.
         */
        private String img;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * One shop in the business list, with its display fields and the shopid and classid pair that
     * identifies it.
     */
    public static class BusinessBean {
        /**
         * Both ids are ints and read as 0 when absent, so a missing id cannot be told apart from
         * an id of 0.
         */
        private int shopid;
        private int classid;
        /**
         * Shown as sent; null if the key is missing.
         */
        private String shopname;
        private String image;
        /**
         * Whole stars, 0 when the shop has no rating.
         */
        private int star;
        /**
         * Sales count as sent by the server, shown after a label.
         */
        private String months;
        /**
         * Kilometres as text; callers append "km".
         */
        private String distance;

        public int getShopid() {
            return shopid;
        }

        public void setShopid(int shopid) {
            this.shopid = shopid;
        }

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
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
