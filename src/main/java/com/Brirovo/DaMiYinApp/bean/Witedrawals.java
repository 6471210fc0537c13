/*
 * Holds the response listing orders that can be exchanged for rice coins: an error code, a
 * message, and a list of DataBean records. Each record has goods details, an amount and the
 * exchangeable value, all as strings.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * 可兑换大米币的订单 (act change_rice_gold_order_list).
 */
public class Witedrawals {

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

    public static class DataBean {
        private String ordersn;
        private String goodsname;
        private String goodsattr;
        private String goodsnumber;
        private String goodsthumb;
        private String money;
        /**
         * maychangericegold is text, so any total or comparison needs parsing by the caller. An
         * unset value stays null.
         */
        private String maychangericegold;

        public String getOrdersn() {
            return ordersn;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodsattr() {
            return goodsattr;
        }

        public String getGoodsnumber() {
            return goodsnumber;
        }

        public String getGoodsthumb() {
            return goodsthumb;
        }

        public String getMoney() {
            return money;
        }

        public String getMaychangericegold() {
            return maychangericegold;
        }
    }
}
