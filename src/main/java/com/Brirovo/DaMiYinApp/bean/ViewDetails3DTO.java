/*
 * Holds the supplier reconciliation-list response: an error code, a message and a list of DataBean
 * records. Each record holds order number and status, goods name, attributes, count, amount,
 * finance-check status and payment number, all as text.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * 供应商对账列表（supplier.php act=supplier_account_list），按订单号查时取第一条
 */
public class ViewDetails3DTO {

    private int error;
    private String message;
    /**
     * getData returns the stored list itself, or null when none was set, so callers check it
     * before taking an element.
     */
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
     * 一条对账记录
     */
    public static class DataBean {
        private String ordersn;
        private String orderstatus;
        private String goodsname;
        private String goodsattr;
        private String goodsnumber;
        private String goodsamount;
        /**
         * Callers read this through getFinancecheckstauts, spelled as the field is.
         */
        private String financecheckstauts;
        private String paysn;

        public String getOrdersn() {
            return ordersn;
        }

        public String getOrderstatus() {
            return orderstatus;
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

        public String getGoodsamount() {
            return goodsamount;
        }

        public String getFinancecheckstauts() {
            return financecheckstauts;
        }

        public String getPaysn() {
            return paysn;
        }
    }
}
