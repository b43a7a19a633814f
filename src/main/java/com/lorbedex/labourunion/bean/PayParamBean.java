/*
 * Builds an order request for a shop. Top-level fields say how and where to pay, and a nested
 * ProductsBean carries the amounts and a list of ItemsBean lines. Every amount is an int except
 * mealfee, a double, which can carry a fraction such as 1250.5 that the int fields cannot. Nothing
 * here sums the items or checks that the totals agree.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * An order for a shop, sent to pay.php as JSON. Every amount is in fen.
 */
public class PayParamBean {

    /**
     * The order description.
     */
    private String dec;
    /**
     * A string separate from any new order id; it has no default and stays null unless set.
     */
    private String oldorderid;
    /**
     * 1 Alipay, 2 WeChat, 3 bank card.
     */
    private int paytype;
    /**
     * source, classid and shopid are plain strings with no checks; an empty value is stored as is.
     */
    private String source;
    private String classid;
    private String shopid;
    private String remarks;
    /**
     * Empty for pick-up at the shop.
     */
    private String addrid;
    private ProductsBean products;

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public String getOldorderid() {
        return oldorderid;
    }

    public void setOldorderid(String oldorderid) {
        this.oldorderid = oldorderid;
    }

    /**
     * Returns 0 when not set, which matches none of the codes 1 to 3.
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
     * The money block. An int holds at most 2147483647 fen, which is 21474836.47 yuan, before it
     * overflows, and no relation between total, real, wcoin and rate is enforced here.
     */
    public static class ProductsBean {

        /**
         * Amounts are in fen (hundredths of a yuan).
         */
        private int real;
        /**
         * wcoin and rate are ints with no unit stated in this class; both default to 0.
         */
        private int wcoin;
        private int rate;
        private int total;
        /**
         * Seat fee for the whole party, in fen.
         */
        private double mealfee;
        /**
         * Left null when no goods were chosen.
         */
        private List<ItemsBean> items;

        public int getReal() {
            return real;
        }

        public void setReal(int real) {
            this.real = real;
        }

        public int getWcoin() {
            return wcoin;
        }

        public void setWcoin(int wcoin) {
            this.wcoin = wcoin;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public double getMealfee() {
            return mealfee;
        }

        /**
         * A double, so a value such as 1000.5 fen keeps its fraction; adding it to an int amount
         * gives a double, not an int.
         */
        public void setMealfee(double mealfee) {
            this.mealfee = mealfee;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One chosen good. Its line cost is price × quantity, for example 1250 × 2 = 2500 fen;
         * this class never computes that, and the product of two large ints can overflow.
         */
        public static class ItemsBean {

            private int id;
            /**
             * Unit price in fen.
             */
            private int price;
            /**
             * No lower bound is checked, so 0 or a negative quantity is stored as given.
             */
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
