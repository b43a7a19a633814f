/*
 * Carries the union home page in one object: the user's degree, union, name, id card and unread
 * notice count, plus four lists for the carousel, advertisements, menu and news. The nested static
 * classes each describe one element of those lists and can be created without an outer instance.
 * Lists are stored and returned by reference, with no copying or guarding, and each is null until
 * its setter runs.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * Union home page payload.
 */
public class LabourBean {
    /**
     * Member degree; 4 means not yet a member.
     */
    private int degree;
    /**
     * Union name as text; null until set.
     */
    private String union;
    private String username;
    /**
     * The id card number is held exactly as given, with no masking in this class.
     */
    private String idcard;
    /**
     * A primitive count, so 0 both when there are no unread notices and when the value was never
     * set.
     */
    private int unreadnotice;
    /**
     * Each list getter returns the same list object its setter received, so a caller that modifies
     * it changes this bean.
     */
    private List<CarouselBean> carousel;
    private List<AdlistBean> adlist;
    private List<MenuBean> menu;
    private List<NewsBean> news;

    /**
     * An unset degree returns 0, not 4, so a fresh bean does not read as a non-member.
     */
    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getUnion() {
        return union;
    }

    public void setUnion(String union) {
        this.union = union;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getUnreadnotice() {
        return unreadnotice;
    }

    public void setUnreadnotice(int unreadnotice) {
        this.unreadnotice = unreadnotice;
    }

    public List<CarouselBean> getCarousel() {
        return carousel;
    }

    public void setCarousel(List<CarouselBean> carousel) {
        this.carousel = carousel;
    }

    public List<AdlistBean> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<AdlistBean> adlist) {
        this.adlist = adlist;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuBean> menu) {
        this.menu = menu;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    /**
     * One carousel slide: an int id, an image and an optional link.
     */
    public static class CarouselBean {
        private int id;
        /**
         * The slide picture as text, null until set.
         */
        private String image;
        /**
         * May be null or the text "null"; callers treat both as no URL.
         */
        private String url;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * An advertisement entry that holds only an image.
     */
    public static class AdlistBean {
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * One home-page menu entry: an id, a display name and an images field that is a single String,
     * not a list.
     */
    public static class MenuBean {
        /**
         * Picks the screen a menu tap opens.
         */
        private int id;
        private String name;
        private String images;

        /**
         * Returns 0 on a fresh entry, which picks whatever screen the id 0 maps to.
         */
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

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }

    /**
     * One news item: id, title, summary, image, and the web flag with the url that goes with it.
     */
    public static class NewsBean {
        private int id;
        private String title;
        /**
         * Summary text for the item, null until set.
         */
        private String abstracts;
        private String image;
        /**
         * True when the news opens url in a web view instead of the news page.
         */
        private boolean web;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public void setAbstracts(String abstracts) {
            this.abstracts = abstracts;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * A primitive boolean, so an item whose flag was never set counts as false.
         */
        public boolean isWeb() {
            return web;
        }

        public void setWeb(boolean web) {
            this.web = web;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
