/*
 * Holds the order-detail response read by customers and salespeople: an error code, a message and
 * one DataBean. The DataBean groups order identity and status, price figures, payment link and
 * copy text, supplier fields, and certificate and shipment images with their status and remarks.
 * It also nests consignee, payment, goods and supplier records. RevicedInfoBean and PayInfoBean
 * are used by ViewDetails1DTO as well, so editing them changes that response too. Values are
 * strings throughout and only getters exist, so callers parse numbers and check for null
 * themselves.
 */
package com.Brirovo.DaMiYinApp.bean;

import com.Brirovo.DaMiYinApp.module.order.list.bean.SupplierInfoBean;

import java.util.List;

/**
 * 订单详情（order.php act=order_detail）：客户/业务员查看的订单，含商品、凭证、出货票据和供应商
 */
public class ViewDetailsDTO {

    private int error;
    private String message;
    private DataBean data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 订单数据
     */
    public static class DataBean {
        private String orderid;
        private String ordersn;
        private String orderstatus;
        private String shippingstatus;
        private String ordertime;
        private String orderCount;
        /**
         * goods_total_price, discount_price, ricegold and order_amount are separate strings.
         * Nothing here checks that they agree, so any arithmetic on them happens outside this
         * class.
         */
        private String goods_total_price;
        private String discount_price;
        private String ricegold;
        private String order_amount;
        private String accountid;
        private String pushcustomer;
        /**
         * payurl and wenan are plain text with no checks here, and each stays null when never set.
         */
        private String payurl;
        private String wenan;
        private String supplierid;
        private String suppliername;
        private String username;
        private String ordercertificatestatus;
        private String ordercertificateremarks;
        /**
         * Certificate and shipment images are kept as string lists, each paired with its own
         * status and remark field. The list getters return the stored lists, so caller edits
         * change this object.
         */
        private List<String> ordercertificate;
        private String ordershipmentstatus;
        private String ordershipmentremarks;
        private List<String> ordershipment;
        private RevicedInfoBean revicedInfo;
        private PayInfoBean payInfo;
        private List<GoodslistBean> goodslist;
        /**
         * supplier uses SupplierInfoBean from the order-list module, while supplierid and
         * suppliername hold single values. Nothing here ties the list to those two fields.
         */
        private List<SupplierInfoBean> supplier;

        public String getOrderid() {
            return orderid;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public String getShippingstatus() {
            return shippingstatus;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public String getGoods_total_price() {
            return goods_total_price;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getRicegold() {
            return ricegold;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getAccountid() {
            return accountid;
        }

        public String getPushcustomer() {
            return pushcustomer;
        }

        public String getPayurl() {
            return payurl;
        }

        public String getWenan() {
            return wenan;
        }

        public String getSupplierid() {
            return supplierid;
        }

        public String getSuppliername() {
            return suppliername;
        }

        public String getUsername() {
            return username;
        }

        public String getOrdercertificatestatus() {
            return ordercertificatestatus;
        }

        public String getOrdercertificateremarks() {
            return ordercertificateremarks;
        }

        public List<String> getOrdercertificate() {
            return ordercertificate;
        }

        public String getOrdershipmentstatus() {
            return ordershipmentstatus;
        }

        public String getOrdershipmentremarks() {
            return ordershipmentremarks;
        }

        public List<String> getOrdershipment() {
            return ordershipment;
        }

        public RevicedInfoBean getRevicedInfo() {
            return revicedInfo;
        }

        public PayInfoBean getPayInfo() {
            return payInfo;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public List<SupplierInfoBean> getSupplier() {
            return supplier;
        }
    }

    /**
     * 收货人信息
     */
    public static class RevicedInfoBean {
        /**
         * The address is split into province, city and district names plus a detail line, and no
         * combined address is built here. Any part stays null when never set.
         */
        private String contactname;
        private String contactphone;
        private String province_name;
        private String city_name;
        private String district_name;
        private String address;

        public String getContactname() {
            return contactname;
        }

        public String getContactphone() {
            return contactphone;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * 付款信息，paystatus：0 未付款，1 付款中，其他 已付款
     */
    public static class PayInfoBean {
        private String payname;
        private String paytime;
        /**
         * paystatus is text, so the cases in the class comment are matched by string comparison,
         * not as numbers.
         */
        private String paystatus;

        public String getPayname() {
            return payname;
        }

        public String getPaytime() {
            return paytime;
        }

        public String getPaystatus() {
            return paystatus;
        }
    }

    /**
     * 订单里的一件商品
     */
    public static class GoodslistBean {
        /**
         * Unlike ViewDetails2DTO.GoodslistBean, this item also carries activity_price and
         * formatedgoodsprice, both as strings.
         */
        private String goodsname;
        private String goodsthumb;
        private String goodsattr;
        private String goodsnumber;
        private String activity_price;
        private String formatedgoodsprice;

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodsthumb() {
            return goodsthumb;
        }

        public String getGoodsattr() {
            return goodsattr;
        }

        public String getGoodsnumber() {
            return goodsnumber;
        }

        public String getActivity_price() {
            return activity_price;
        }

        public String getFormatedgoodsprice() {
            return formatedgoodsprice;
        }
    }
}
