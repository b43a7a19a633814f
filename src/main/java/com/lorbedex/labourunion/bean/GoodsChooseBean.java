/*
 * Holds one cart line: product id, name, image, unit price and quantity. The numeric fields are
 * primitives, so unset values read as 0 or 0.0.
 */
package com.lorbedex.labourunion.bean;

/**
 * One line of the shopping cart. The cart is passed between screens as a JSON string.
 */
public class GoodsChooseBean {
    /**
     * Product id, compared with == against product ids.
     */
    private int id;
    private String goodName;
    private String goodsImg;
    /**
     * Unit price in yuan.
     */
    private double price;
    /**
     * Quantity of this line; nothing here keeps it above zero, so 0 or a negative value is stored
     * as given.
     */
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    /**
     * A double cannot hold most decimal prices exactly, so totals built from it can show rounding
     * error; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
