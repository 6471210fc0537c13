/*
 * Holds the order-detail response as seen from the salesperson side: an error code, a message and
 * one DataBean. The DataBean carries order identifiers, goods name, spec, price and count as text,
 * plus the payment certificates and shipment receipts, each with a status and remark. Its
 * consignee and payment types are borrowed from ViewDetailsDTO rather than declared here.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * 业务员端订单详情（order.php act=order_detail），收货人和付款信息同 ViewDetailsDTO
 */
public class ViewDetails1DTO {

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
        private String ordersn;
        private String username;
        private String goodsname;
        private String orderspec;
        private String orderprice;
        private String orderCount;
        private String ordertime;
        private String orderfile;
        private String ordercertificatestatus;
        private String ordercertificateremarks;
        /**
         * Certificate images are a list of strings kept beside a separate status and remark. The
         * getter returns this same list, not a copy, so caller edits change this object.
         */
        private List<String> ordercertificate;
        private String ordershipmentstatus;
        private String ordershipmentremarks;
        /**
         * Shipment receipts follow the same pattern as certificates: a string list plus its own
         * status and remark. The list is null when never set.
         */
        private List<String> ordershipment;
        /**
         * These nested types belong to ViewDetailsDTO, so any change there alters this response
         * too. Both fields stay null when never set, so callers check before reading consignee or
         * payment details.
         */
        private ViewDetailsDTO.RevicedInfoBean revicedInfo;
        private ViewDetailsDTO.PayInfoBean payInfo;

        public String getOrdersn() {
            return ordersn;
        }

        public String getUsername() {
            return username;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getOrderspec() {
            return orderspec;
        }

        public String getOrderprice() {
            return orderprice;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public String getOrderfile() {
            return orderfile;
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

        public ViewDetailsDTO.RevicedInfoBean getRevicedInfo() {
            return revicedInfo;
        }

        public ViewDetailsDTO.PayInfoBean getPayInfo() {
            return payInfo;
        }
    }
}
