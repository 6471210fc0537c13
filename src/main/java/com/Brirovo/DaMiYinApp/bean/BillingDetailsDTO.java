/*
 * Response with an error code, a message and a list of bill rows, each giving an order number,
 * goods name, attributes, an amount and financecheckstauts.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 账单明细
 */
public class BillingDetailsDTO {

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

        private String ordersn;
        private String goodsname;
        private String goodsattr;
        /**
         * The amount is a string, so it has to be parsed before any arithmetic.
         */
        private String goodsamount;
        private String financecheckstauts;

        public String getOrdersn() {
            return ordersn;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodsattr() {
            return goodsattr;
        }

        public String getGoodsamount() {
            return goodsamount;
        }

        public String getFinancecheckstauts() {
            return financecheckstauts;
        }
    }
}
