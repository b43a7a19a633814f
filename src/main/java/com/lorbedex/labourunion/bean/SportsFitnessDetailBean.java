/*
 * Holds one shop detail page as four parts that are set independently: the user block, the shop,
 * the product list and the evaluation block with its reviews. Nothing links the parts, so any of
 * them may be null when read, and a reader should check each one before use. The nested classes
 * are plain holders with no checks, so a setter stores whatever it is given, including null,
 * negative or out-of-range values. Getters return the stored objects and lists themselves, so a
 * caller that changes a returned list also changes this bean's list.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * A sports and fitness shop's page: the shop, its products, its reviews and the user's level.
 */
public class SportsFitnessDetailBean {

    /**
     * Stays null until setUser runs; the primitive fields inside UserBean read as 0 when never
     * set.
     */
    private UserBean user;
    private ShopBean shop;
    /**
     * One entry per product, kept in the order given; it may be null or empty, so a loop over it
     * needs a null check first.
     */
    private List<ProductBean> product;
    /**
     * Holds both the review count and the reviews themselves; see EvaluationBean.
     */
    private EvaluationBean evaluation;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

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

    /**
     * The signed-in user's level and what it allows at this shop.
     */
    public static class UserBean {

        /**
         * An int level with no range check here; it reads as 0 when never set.
         */
        private int degree;
        /**
         * Stored as given, as a double with no range or scale check; it reads as 0.0 when never
         * set.
         */
        private double rate;
        /**
         * A double with no rounding applied, so a sum of several values may carry binary fraction
         * error when shown.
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

    public static class ShopBean {

        /**
         * Image addresses in the order stored; the list may be null or empty.
         */
        private List<String> shopimage;
        private String shopname;
        /**
         * Kept as text, not a number, so it is shown as given and never compared numerically here.
         */
        private String months;
        private String shopaddr;
        /**
         * Kilometres, as text; may be null.
         */
        private String distance;
        /**
         * Text as given; no format check is made on it here.
         */
        private String shopphone;
        /**
         * Whether the shop accepts the bank card payment.
         */
        private boolean suppicbc;

        public List<String> getShopimage() {
            return shopimage;
        }

        public void setShopimage(List<String> shopimage) {
            this.shopimage = shopimage;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getMonths() {
            return months;
        }

        public void setMonths(String months) {
            this.months = months;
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

        public String getShopphone() {
            return shopphone;
        }

        public void setShopphone(String shopphone) {
            this.shopphone = shopphone;
        }

        public boolean isSuppicbc() {
            return suppicbc;
        }

        public void setSuppicbc(boolean suppicbc) {
            this.suppicbc = suppicbc;
        }
    }

    public static class ProductBean {

        /**
         * The product key; it reads as 0 when never set.
         */
        private int id;
        /**
         * A single image address, unlike the shop's list of images.
         */
        private String image;
        private String productname;
        private String months;
        /**
         * Yuan, as text; parsed with Double.parseDouble.
         */
        private String price;
        /**
         * The list price; equal to price when there is no discount.
         */
        private String lineprice;
        /**
         * How many people it is for; 0 when not limited.
         */
        private int scope;
        /**
         * Free text; no unit or format is enforced.
         */
        private String size;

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

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public String getMonths() {
            return months;
        }

        public void setMonths(String months) {
            this.months = months;
        }

        /**
         * Returns the text unparsed: "99.50" gives 99.5 through Double.parseDouble, while null
         * throws NullPointerException and text such as "" throws NumberFormatException.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * To compare it with price, parse both; for a lineprice of "120" and a price of "99.5" the
         * difference is 20.5 yuan.
         */
        public String getLineprice() {
            return lineprice;
        }

        public void setLineprice(String lineprice) {
            this.lineprice = lineprice;
        }

        public int getScope() {
            return scope;
        }

        public void setScope(int scope) {
            this.scope = scope;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }

    public static class EvaluationBean {

        /**
         * The total number of reviews, kept apart from evaluations, so it need not equal that
         * list's size, for example 37 with only 3 entries stored.
         */
        private int amount;
        /**
         * The reviews held here; the list may be null or empty even when amount is above 0.
         */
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

        public static class EvaluationsBean {

            /**
             * 0 to 5; 0 draws no stars.
             */
            private int star;
            /**
             * A single image address for the reviewer.
             */
            private String img;
            private String name;
            /**
             * The review time is kept as text, so no date parsing or ordering is done here.
             */
            private String evatime;
            /**
             * The review text; it may be null.
             */
            private String remark;

            /**
             * Returns the stored value without clamping, so a caller drawing stars should keep it
             * within 0 to 5 itself.
             */
            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
}
