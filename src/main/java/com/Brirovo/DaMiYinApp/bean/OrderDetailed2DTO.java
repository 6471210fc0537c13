/*
 * Carries a list of orders as an error code, a message and DataBean rows. Each row has ids, money,
 * a goods count, status strings, examine, maychangericegold and a nested list of goods lines. Rows
 * and goods lines implement Serializable, the wrapper does not, and no class has setters.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表（供货商）
 */
public class OrderDetailed2DTO {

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

    public static class DataBean implements Serializable {

        private String orderid;
        private String ordersn;
        private String money;
        private String goodsnumber;
        private String orderstatus;
        /**
         * orderstatus and orderstatusnum are stored side by side, and nothing here keeps them
         * consistent, so logic keyed on one cannot assume the other.
         */
        private String orderstatusnum;
        private String shippingstatus;
        private String examine;
        /**
         * maychangericegold is a string. Turning "12.50" into 12.5 takes parsing, which throws on
         * null or empty text.
         */
        private String maychangericegold;
        private List<GoodslistBean> goodslist;

        public String getOrderid() {
            return orderid;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getMoney() {
            return money;
        }

        public String getGoodsnumber() {
            return goodsnumber;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public String getOrderstatusnum() {
            return orderstatusnum;
        }

        public String getShippingstatus() {
            return shippingstatus;
        }

        public String getExamine() {
            return examine;
        }

        public String getMaychangericegold() {
            return maychangericegold;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        /**
         * Serializing a row also writes every goods line in its list, so this class must stay
         * Serializable.
         */
        public static class GoodslistBean implements Serializable {

            private String goodsname;
            private String goodsattr;
            private String goodsthumb;
            /**
             * goodsnumber appears both on the row and on each line, and nothing here makes the row
             * value equal the sum of the lines.
             */
            private String goodsnumber;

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
        }
    }
}
