/*
 * Holds the cinema page data: four header image references, a colour string and a list of items,
 * each with a title, a banner image and a web address. All fields are plain text or lists and
 * start null, so callers must handle a missing header or list themselves.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * Cinema page payload: header images, a theme colour and the film news list.
 */
public class FilmBean {
    /**
     * Four separate fields rather than a list, so the count is fixed at four and each can be null
     * on its own.
     */
    private String head1;
    private String head2;
    private String head3;
    private String head4;
    /**
     * Background colour as hex without "#", e.g. "ff3300".
     */
    private String color;
    /**
     * Null until set; the item order is the order the list holds and is not sorted here.
     */
    private List<ListBean> list;

    public String getHead1() {
        return head1;
    }

    public void setHead1(String head1) {
        this.head1 = head1;
    }

    public String getHead2() {
        return head2;
    }

    public void setHead2(String head2) {
        this.head2 = head2;
    }

    public String getHead3() {
        return head3;
    }

    public void setHead3(String head3) {
        this.head3 = head3;
    }

    public String getHead4() {
        return head4;
    }

    public void setHead4(String head4) {
        this.head4 = head4;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One news item. bannerurl is the image to show and weburl the page to open; neither is
     * validated as a URL.
     */
    public static class ListBean {
        private String title;
        private String bannerurl;
        private String weburl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBannerurl() {
            return bannerurl;
        }

        public void setBannerurl(String bannerurl) {
            this.bannerurl = bannerurl;
        }

        public String getWeburl() {
            return weburl;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }
    }
}
