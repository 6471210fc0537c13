/*
 * Carries a list of orders as an error code, a message and DataBean rows. Each row is flat: user
 * and order ids, goods name and spec, price, count, file and five status strings. Rows are
 * Serializable while the wrapper is not, and no class has setters.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表（审核）
 */
public class OrderDetailed1DTO {

    private int error;
    private String message;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The row has no nested goods list, so it describes one goods name and spec with one price and
     * one count.
     */
    public static class DataBean implements Serializable {

        private String userid;
        private String orderid;
        private String ordersn;
        private String goodsname;
        private String orderspec;
        private String orderprice;
        /**
         * orderCount is the only camelCase field here. With no setter or annotation, a reflective
         * filler can match it only by that exact name, so renaming it would leave it null.
         */
        private String orderCount;
        private String orderfile;
        /**
         * The five status fields are independent strings; nothing here derives one from another.
         */
        private String orderstatus;
        private String paystatus;
        private String shippingstatus;
        private String ordercertificatestatus;
        private String ordershipmentstatus;

        public String getUserid() {
            return userid;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getOrdersn() {
            return ordersn;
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

        public String getOrderfile() {
            return orderfile;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public String getPaystatus() {
            return paystatus;
        }

        public String getShippingstatus() {
            return shippingstatus;
        }

        public String getOrdercertificatestatus() {
            return ordercertificatestatus;
        }

        public String getOrdershipmentstatus() {
            return ordershipmentstatus;
        }
    }
}
