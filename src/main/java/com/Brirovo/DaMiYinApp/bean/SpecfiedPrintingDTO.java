/*
 * Carries a list of printing demands as an error code, a message and DataBean rows. Each row holds
 * xqid, xqnum, a goods count, several price strings, an int status and a nested list of goods
 * lines with spec, image, count and prices. Rows and goods lines implement Serializable while the
 * wrapper does not, and no class has setters.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 指定印刷（议价）订单列表
 */
public class SpecfiedPrintingDTO {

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

        private String xqid;
        private String xqnum;
        private String goodscount;
        private String orderprice;
        /**
         * serviceprice, supplierconfirmprice and activity_price_total are separate strings from
         * orderprice. Nothing here sums them, so any total shown is derived by callers after
         * parsing.
         */
        private String serviceprice;
        private String supplierconfirmprice;
        private String activity_price_total;
        /**
         * status is an int while the other row values are strings, so a missing status reads as 0
         * rather than null.
         */
        private int status;
        private List<GoodslistBean> goodslist;

        public String getXqid() {
            return xqid;
        }

        public String getXqnum() {
            return xqnum;
        }

        public String getGoodscount() {
            return goodscount;
        }

        public String getOrderprice() {
            return orderprice;
        }

        public String getServiceprice() {
            return serviceprice;
        }

        public String getSupplierconfirmprice() {
            return supplierconfirmprice;
        }

        public String getActivity_price_total() {
            return activity_price_total;
        }

        public int getStatus() {
            return status;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        /**
         * Must stay Serializable, since serializing a row also writes every goods line in its
         * list.
         */
        public static class GoodslistBean implements Serializable {

            private String goodsname;
            private String spec;
            private String goodsimg;
            private String goodsnum;
            private String price;
            /**
             * price and activity_price are both strings on each line. Parsing an empty
             * activity_price throws, so check it before converting.
             */
            private String activity_price;

            public String getGoodsname() {
                return goodsname;
            }

            public String getSpec() {
                return spec;
            }

            public String getGoodsimg() {
                return goodsimg;
            }

            public String getGoodsnum() {
                return goodsnum;
            }

            public String getPrice() {
                return price;
            }

            public String getActivity_price() {
                return activity_price;
            }
        }
    }
}
