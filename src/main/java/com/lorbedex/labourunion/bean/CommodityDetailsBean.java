/*
 * Holds the supermarket page in four parts: the shop, its products grouped by category, its
 * reviews and the current user's member data. Each part is a static nested type of private fields
 * with getters and setters and no logic. Because the whole tree is written to a file as JSON and
 * read back, field names are also cache keys. After a rename, a file written with the old names
 * reads that field back as null, 0 or false.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * Supermarket page payload. It is also cached to a file as JSON and read back with Gson.
 */
public class CommodityDetailsBean {
    /**
     * Null if the payload has no shop key, as with every object field here.
     */
    private ShopBean shop;
    /**
     * One entry per category, in the order sent, each holding that category's products.
     */
    private List<ProductBean> product;
    private EvaluationBean evaluation;
    /**
     * The member data is read from the same payload, so it is cached to the file together with the
     * shop.
     */
    private UserBean user;

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    public EvaluationBean getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(EvaluationBean evaluation) {
        this.evaluation = evaluation;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The shop header: name, pictures, sales, contact, address, hours and delivery terms.
     */
    public static class ShopBean {
        private String shopname;
        /**
         * Callers read index 0, so the list must hold at least one image.
         */
        private List<String> shopimage;
        /**
         * Kept as text and shown as sent.
         */
        private String months;
        private String shopphone;
        private String shopaddr;
        /**
         * Kilometres as text; callers append "km".
         */
        private String distance;
        /**
         * Opening and closing times are plain strings, and nothing here compares them, so a range
         * such as 22:00 to 02:00 is just two texts.
         */
        private String starttime;
        private String endtime;
        /**
         * Minimum order amount in yuan before delivery.
         */
        private float deliveryfee;
        /**
         * True when the shop delivers.
         */
        private boolean isdispatching;
        /**
         * True when the shop accepts the ICBC payment.
         */
        private boolean suppicbc;

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public List<String> getShopimage() {
            return shopimage;
        }

        public void setShopimage(List<String> shopimage) {
            this.shopimage = shopimage;
        }

        public String getMonths() {
            return months;
        }

        public void setMonths(String months) {
            this.months = months;
        }

        public String getShopphone() {
            return shopphone;
        }

        public void setShopphone(String shopphone) {
            this.shopphone = shopphone;
        }

        public String getShopaddr() {
            return shopaddr;
        }

        public void setShopaddr(String shopaddr) {
            this.shopaddr = shopaddr;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        /**
         * A float holds the amount, so a whole value such as 20 is exact while 19.9 is stored as
         * the nearest binary value.
         */
        public float getDeliveryfee() {
            return deliveryfee;
        }

        public void setDeliveryfee(float deliveryfee) {
            this.deliveryfee = deliveryfee;
        }

        /**
         * The name comes from adding the boolean is-prefix to a field that already starts with is.
         * Gson reads the field directly, so the getter's name does not change the JSON key.
         */
        public boolean isIsdispatching() {
            return isdispatching;
        }

        public void setIsdispatching(boolean isdispatching) {
            this.isdispatching = isdispatching;
        }

        public boolean isSuppicbc() {
            return suppicbc;
        }

        public void setSuppicbc(boolean suppicbc) {
            this.suppicbc = suppicbc;
        }
    }

    /**
     * One product category with its products, in the order sent.
     */
    public static class ProductBean {
        /**
         * Category name.
         */
        private String menu;
        /**
         * Null when a category arrives without a products key.
         */
        private List<ProductsBean> products;

        public String getMenu() {
            return menu;
        }

        public void setMenu(String menu) {
            this.menu = menu;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        /**
         * One product as sold in the shop.
         */
        public static class ProductsBean {
            /**
             * Compared with GoodsChooseBean ids using ==.
             */
            private int id;
            private String productname;
            private String image;
            private String months;
            /**
             * Price in yuan as text; callers parse it.
             */
            private String price;
            /**
             * Original price; equal to price when there is no discount.
             */
            private String lineprice;

            /**
             * An int, so an absent id reads as 0, and == then treats two absent ids as equal.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getProductname() {
                return productname;
            }

            public void setProductname(String productname) {
                this.productname = productname;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getMonths() {
                return months;
            }

            public void setMonths(String months) {
                this.months = months;
            }

            /**
             * Returned as sent, with no trimming or formatting, so "12.50" and "12.5" can both
             * occur.
             */
            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * Both prices are strings, so equal amounts can still differ as text: "12.5" and
             * "12.50" are different strings.
             */
            public String getLineprice() {
                return lineprice;
            }

            public void setLineprice(String lineprice) {
                this.lineprice = lineprice;
            }
        }
    }

    /**
     * The shop's reviews. The amount is stored apart from the list, so nothing here makes it equal
     * evaluations.size().
     */
    public static class EvaluationBean {
        /**
         * 0 when the key is absent.
         */
        private int amount;
        private List<EvaluationsBean> evaluations;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public List<EvaluationsBean> getEvaluations() {
            return evaluations;
        }

        public void setEvaluations(List<EvaluationsBean> evaluations) {
            this.evaluations = evaluations;
        }

        /**
         * One review: the reviewer's name and picture, stars, time and text.
         */
        public static class EvaluationsBean {
            private String name;
            private String img;
            /**
             * Whole stars, 0 when none.
             */
            private int star;
            /**
             * The time is kept as text and shown as sent.
             */
            private String evatime;
            private String remark;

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

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public String getEvatime() {
                return evatime;
            }

            public void setEvatime(String evatime) {
                this.evatime = evatime;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }

    /**
     * The current user's member degree, discount rate and coin balance.
     */
    public static class UserBean {
        /**
         * A whole number, 0 when absent.
         */
        private int degree;
        /**
         * A double, so a rate such as 0.95 is stored as the nearest binary value, not exactly.
         */
        private double rate;
        /**
         * The coin balance, also a double and 0 when absent.
         */
        private double wcoin;

        public int getDegree() {
            return degree;
        }

        public void setDegree(int degree) {
            this.degree = degree;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public double getWcoin() {
            return wcoin;
        }

        public void setWcoin(double wcoin) {
            this.wcoin = wcoin;
        }
    }
}
