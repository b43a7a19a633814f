/*
 * Groups everything one shop page needs: the shop header, its bookable products, a review summary
 * with entries, and the viewing user's degree, rate and coin balance. Each part is a separate
 * nested bean that may be null until set. Prices and distances stay text while ratings and counts
 * are primitives. None of these classes are Serializable.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * Hotel (or sports venue) page payload: the shop, its rooms, the reviews and the current user.
 */
public class HotelDetailsListBean {
    /**
     * Null until set; readers of the header fields must check for a missing shop first.
     */
    private ShopBean shop;
    /**
     * Products in the order given; the list may be null or empty.
     */
    private List<ProductBean> product;
    /**
     * Holds both the total review count and the reviews currently carried.
     */
    private EvaluationBean evaluation;
    /**
     * Null until set; code that applies the rate or coin balance must handle a missing user.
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

    public static class ShopBean {
        private String shopname;
        /**
         * A list of image references; it may be null or empty, so code using the first image must
         * check the size.
         */
        private List<String> shopimage;
        /**
         * Kept as text; nothing here parses it.
         */
        private String months;
        private String shopaddr;
        /**
         * May be null; otherwise kilometres as text.
         */
        private String distance;
        private String shopphone;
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
         * A primitive int, so an unset product id reads as 0.
         */
        private int id;
        private String productname;
        private String image;
        /**
         * Price in yuan as text; callers parse it.
         */
        private String price;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    public static class EvaluationBean {
        /**
         * Set independently of the evaluations list, so it can exceed the list size, for example
         * an amount of 120 with only 3 entries carried.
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
         * One review: reviewer name, avatar image, star count, time and remark text.
         */
        public static class EvaluationsBean {
            private String name;
            private String img;
            /**
             * Whole stars, 0 when none.
             */
            private int star;
            /**
             * Review time as text; nothing here parses it.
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
         * Member degree as an int, 0 when unset.
         */
        private int degree;
        /**
         * A double, 0.0 when unset. Nothing here limits its range, so any multiplication with a
         * price uses the value exactly as received.
         */
        private double rate;
        /**
         * Coin balance as a double; with binary rounding, repeated arithmetic on it can drift by
         * tiny fractions.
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
