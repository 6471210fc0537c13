/*
 * Carries the order list as an error code, a message and DataBean rows. Each row holds order ids,
 * price and count strings, five status strings, activity and surplus values, two string lists and
 * a nested list of goods lines with their own prices. Rows and goods lines implement Serializable,
 * so a single order can go through Java serialization, while the wrapper cannot. No class has
 * setters.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */
public class OrderDetailedDTO {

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
     * No serialVersionUID is declared, so changing any field changes the computed one and makes
     * rows serialized earlier unreadable.
     */
    public static class DataBean implements Serializable {

        private String orderid;
        private String ordersn;
        private String orderprice;
        /**
         * The field is spelled orderCount. With no setter or annotation, only a field with that
         * exact name is filled reflectively.
         */
        private String orderCount;
        private String orderstatus;
        private String paystatus;
        private String shippingstatus;
        private String ordercertificatestatus;
        private String ordershipmentstatus;
        /**
         * activity_price_total sits beside orderprice, and nothing here relates the two, so a
         * screen showing both must decide which one applies.
         */
        private String activity_price_total;
        private String pushcustomer;
        private String surplus;
        /**
         * These two string lists are stored apart from their status strings. An empty list and a
         * null list are different values, and callers should handle both.
         */
        private List<String> ordercertificate;
        private List<String> ordershipment;
        /**
         * Serializing the row writes this list and every line in it, so the runtime list instance
         * must be serializable too.
         */
        private List<GoodslistBean> goodslist;

        public String getOrderid() {
            return orderid;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getOrderprice() {
            return orderprice;
        }

        public String getOrderCount() {
            return orderCount;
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

        public String getActivity_price_total() {
            return activity_price_total;
        }

        public String getPushcustomer() {
            return pushcustomer;
        }

        public String getSurplus() {
            return surplus;
        }

        public List<String> getOrdercertificate() {
            return ordercertificate;
        }

        public List<String> getOrdershipment() {
            return ordershipment;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public static class GoodslistBean implements Serializable {

            private String goodsname;
            private String goodsattr;
            private String goodsthumb;
            private String goodsnumber;
            private String formatedgoodsprice;
            /**
             * Each line has its own activity_price next to formatedgoodsprice, both as strings,
             * and the row's orderprice is not recomputed from them here.
             */
            private String activity_price;

            public String getGoodsname() {
                return goodsname;
            }

            public String getGoodsattr() {
                return goodsattr;
            }

            public String getGoodsthumb() {
                return goodsthumb;
            }

            public String getGoodsnumber() {
                return goodsnumber;
            }

            public String getFormatedgoodsprice() {
                return formatedgoodsprice;
            }

            public String getActivity_price() {
                return activity_price;
            }
        }
    }
}
