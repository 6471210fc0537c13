/*
 * Holds one printing demand as an error code, a message and a single DataBean. The DataBean has an
 * int status with its formatted text, ids, a name, a time, totals, supplier and location strings,
 * and a nested list of goods lines. Neither DataBean nor GoodslistBean implements Serializable, so
 * writing them with ObjectOutputStream throws NotSerializableException. No class has setters.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * Detail of one specified-printing demand: status, supplier, totals and its goods.
 */
public class SpecifiedPrintingDetailsDTO {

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
     * Amounts arrive as strings; status is the demand state the screen switches on.
     */
    public static class DataBean {
        private int status;
        /**
         * format_status is stored apart from the int status. Nothing here derives one from the
         * other, so they can disagree if only one is set.
         */
        private String format_status;
        private String xqid;
        private String xqnum;
        private String realname;
        /**
         * createtime is kept as text, with no parsing or format check here.
         */
        private String createtime;
        private String goodscount;
        private String orderprice;
        /**
         * These prices sit beside orderprice as independent strings. For example, "100.00" and
         * "5.00" stay text until a caller parses and combines them.
         */
        private String supplierconfirmprice;
        private String activity_price_total;
        private String serviceprice;
        /**
         * The supplier is described inline rather than as a nested bean, so a missing supplier
         * shows up as three null strings.
         */
        private String suppliername;
        private String cityname;
        private String districtname;
        /**
         * May be null or empty, so check it before iterating.
         */
        private List<GoodslistBean> goodslist;

        public int getStatus() {
            return status;
        }

        public String getFormat_status() {
            return format_status;
        }

        public String getXqid() {
            return xqid;
        }

        public String getXqnum() {
            return xqnum;
        }

        public String getRealname() {
            return realname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getGoodscount() {
            return goodscount;
        }

        public String getOrderprice() {
            return orderprice;
        }

        public String getSupplierconfirmprice() {
            return supplierconfirmprice;
        }

        public String getActivity_price_total() {
            return activity_price_total;
        }

        public String getServiceprice() {
            return serviceprice;
        }

        public String getSuppliername() {
            return suppliername;
        }

        public String getCityname() {
            return cityname;
        }

        public String getDistrictname() {
            return districtname;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        /**
         * One goods row of the demand.
         */
        public static class GoodslistBean {
            /**
             * The six fields match those of SpecfiedPrintingDTO's goods lines, but this class is
             * not Serializable, so it cannot stand in where serialization is needed.
             */
            private String goodsimg;
            private String goodsname;
            private String spec;
            private String goodsnum;
            private String price;
            private String activity_price;

            public String getGoodsimg() {
                return goodsimg;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public String getSpec() {
                return spec;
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
