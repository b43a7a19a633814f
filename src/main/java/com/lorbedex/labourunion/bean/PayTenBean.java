/*
 * Has the same shape as PayParamBean for cinema-card and web-page orders, but with orderid in
 * place of oldorderid and a smaller money block of total, real and items only. Nothing validates
 * fields read in from a page, so paytype and the amounts arrive exactly as given.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * A cinema-card or web-page order, sent to pay.php as JSON. It is also read back from the JSON a
 * web page passes in. Every amount is in fen.
 */
public class PayTenBean {

    /**
     * The order description.
     */
    private String dec;
    /**
     * The order id as a string; null unless set.
     */
    private String orderid;
    /**
     * 1 Alipay, 2 WeChat, 3 bank card.
     */
    private int paytype;
    private String source;
    private String classid;
    private String shopid;
    private String remarks;
    /**
     * No rule is attached to addrid here, unlike PayParamBean, where it is empty for pick-up.
     */
    private String addrid;
    private ProductsBean products;

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * Returns 0 if never set, which matches none of 1, 2 or 3.
     */
    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAddrid() {
        return addrid;
    }

    public void setAddrid(String addrid) {
        this.addrid = addrid;
    }

    public ProductsBean getProducts() {
        return products;
    }

    public void setProducts(ProductsBean products) {
        this.products = products;
    }

    /**
     * Has no wcoin, rate or mealfee, so total and real alone describe the amount; nothing checks
     * that real stays within total.
     */
    public static class ProductsBean {

        /**
         * Amounts are in fen (hundredths of a yuan).
         */
        private int total;
        private int real;
        /**
         * Null if no items were given; this class never creates an empty list.
         */
        private List<ItemsBean> items;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getReal() {
            return real;
        }

        public void setReal(int real) {
            this.real = real;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One line; its cost is price × quantity, for example 3000 × 3 = 9000 fen, worked out by
         * callers rather than here.
         */
        public static class ItemsBean {

            private int id;
            /**
             * Unit price in fen.
             */
            private int price;
            private int quantity;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }
        }
    }
}
