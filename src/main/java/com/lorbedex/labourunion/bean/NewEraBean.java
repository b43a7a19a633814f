/*
 * Holds one page of new-era articles and a banner image string for the list header; each article
 * is a nested ListBean made only of strings.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * One page of new-era articles and the banner above them.
 */
public class NewEraBean {

    /**
     * Image address for the list header.
     */
    private String banner;
    /**
     * The page's articles; null until set, and the setter keeps the given list without copying it.
     */
    private List<ListBean> list;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One article row. Every field is a string, pv included, so this view count is text and must
     * be parsed before anything is added to it. News, by contrast, keeps pv as an int.
     */
    public static class ListBean {

        private String id;
        private String image;
        private String title;
        private String pv;
        /**
         * Empty when the article has no label; must not be null.
         */
        private String tag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        public String getTag() {
            return tag;
        }

        /**
         * Nothing here enforces the non-null rule above; a null passed in is stored as is.
         */
        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
