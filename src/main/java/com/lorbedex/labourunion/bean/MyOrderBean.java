/*
 * Describes one order for the order list: its id for fetching details, the shop, order code,
 * total, creation time and the goods in it. Each good is a Product holding a name and a quantity
 * as text. The row fields are declared after the nested class but belong to the outer order, not
 * to Product.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * One order in the order list, with the goods it holds.
 */
public class MyOrderBean {

    /**
     * The id to ask orderdetail.php about.
     */
    private String orderid;
    private List<Product> products;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * One good in the order: name and quantity, both text.
     */
    public static class Product {

        private String productname;
        /**
         * Quantity as text, so "3" must be parsed before counting.
         */
        private String quantity;

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }

    // Shown on the order list row.
    private String shopname;
    /**
     * The order code is a separate field from orderid, which is the one used for the detail
     * request.
     */
    private String ordercode;
    /**
     * The total as text; compared as Strings, "10" sorts before "9.5", so parse before comparing
     * amounts.
     */
    private String total;
    /**
     * Creation time as text, not parsed here.
     */
    private String createtime;

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
