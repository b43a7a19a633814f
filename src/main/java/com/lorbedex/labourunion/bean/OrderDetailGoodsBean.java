/*
 * Describes one order in full as a tree: top-level order fields, a ShopBean for the seller, an
 * AddrBean for the delivery contact and a list of ProductsBean lines. Money, quantities and prices
 * are text, not numbers, so any sum or comparison needs parsing first. The nested objects and the
 * list are null until set. Ids and codes are stored as received and never checked.
 */
package com.lorbedex.labourunion.bean;

import java.util.List;

/**
 * One order in full: shop, delivery address, goods, amounts and state.
 */
public class OrderDetailGoodsBean {

    /**
     * orderid and ordercode are two separate strings; nothing links them or checks one against the
     * other.
     */
    private String orderid;
    private String ordercode;
    private String createtime;
    /**
     * Yuan, as text.
     */
    private String total;
    /**
     * 1 Alipay, 2 WeChat, 3 bank card.
     */
    private int pay;
    /**
     * A bare int with no values defined in this class; it defaults to 0 when absent.
     */
    private int status;
    /**
     * True when the shop delivers; false for pick-up at the shop.
     */
    private boolean suptdelivery;
    /**
     * A phone number for the order as a whole, kept apart from shoplinkphone in ShopBean.
     */
    private String servicephone;
    /**
     * shop, addr and products are null until set. Nothing here ties addr to suptdelivery, so
     * callers decide whether the address applies.
     */
    private ShopBean shop;
    private AddrBean addr;
    private List<ProductsBean> products;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns 0 when pay was never set, which matches none of the codes 1 to 3.
     */
    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The boolean getter puts the is prefix on the whole field name.
     */
    public boolean isSuptdelivery() {
        return suptdelivery;
    }

    public void setSuptdelivery(boolean suptdelivery) {
        this.suptdelivery = suptdelivery;
    }

    public String getServicephone() {
        return servicephone;
    }

    public void setServicephone(String servicephone) {
        this.servicephone = servicephone;
    }

    public ShopBean getShop() {
        return shop;
    }

    public void setShop(ShopBean shop) {
        this.shop = shop;
    }

    public AddrBean getAddr() {
        return addr;
    }

    public void setAddr(AddrBean addr) {
        this.addr = addr;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * The seller's name, image string and contact phone, all as text.
     */
    public static class ShopBean {

        private String shopname;
        private String shopimg;
        private String shoplinkphone;

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getShopimg() {
            return shopimg;
        }

        public void setShopimg(String shopimg) {
            this.shopimg = shopimg;
        }

        public String getShoplinkphone() {
            return shoplinkphone;
        }

        public void setShoplinkphone(String shoplinkphone) {
            this.shoplinkphone = shoplinkphone;
        }
    }

    /**
     * The delivery contact: a name, a sex code, a phone and an address split over two strings.
     */
    public static class AddrBean {

        private String linker;
        /**
         * 0 is male and 1 is female.
         */
        private int sex;
        private String linkphone;
        private String address;
        private String addrdetail;

        public String getLinker() {
            return linker;
        }

        public void setLinker(String linker) {
            this.linker = linker;
        }

        /**
         * An unset sex reads as 0, which is male under the rule above, so a missing value and male
         * look the same.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public void setLinkphone(String linkphone) {
            this.linkphone = linkphone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * The second part of the address, stored next to address rather than joined to it.
         */
        public String getAddrdetail() {
            return addrdetail;
        }

        public void setAddrdetail(String addrdetail) {
            this.addrdetail = addrdetail;
        }
    }

    /**
     * One goods line. quantity and price are strings, so a line total such as 2 × 12.50 = 25.00
     * needs both parsed first. No unit is fixed for price here, unlike the fen amounts in
     * PayParamBean.
     */
    public static class ProductsBean {

        private String image;
        private String productname;
        private String quantity;
        private String price;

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

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
