/*
 * Holds the name, description and picture list of one hotel room or sports product, read and
 * written only through its getters and setters.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * Details of one hotel room or sports product.
 */
public class HotelGoodsDetailsBean {
    private String name;
    private String desc;
    private List<String> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by a caller change this bean; null
     * until setImages runs.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
