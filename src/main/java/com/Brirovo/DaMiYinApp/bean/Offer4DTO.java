/*
 * Describes an order before it is placed. The wrapper holds an error code, a message and one
 * DataBean that groups the your_surplus and rice_gold strings, a supplier service price, an
 * OrderBean of totals, a list of addresses and a list of goods groups. Every nested type
 * implements Serializable, so the whole DataBean tree can go through Java serialization, while the
 * wrapper cannot. No class has setters.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 下单前的订单信息
 */
public class Offer4DTO {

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
     * Java serialization walks every field, so each nested bean and the runtime class of each of
     * the three lists must be serializable, or writing throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * Money values here are strings. Parse them before comparing, because in text order "9.00"
         * sorts after "10.00".
         */
        private String your_surplus;
        private String rice_gold;
        private String supplierconfirmserviceprice;
        private OrderBean order;
        private List<UserAddressBean> user_address;
        private List<GoodsBean> goods;

        public String getYour_surplus() {
            return your_surplus;
        }

        public String getRice_gold() {
            return rice_gold;
        }

        public String getSupplierconfirmserviceprice() {
            return supplierconfirmserviceprice;
        }

        public OrderBean getOrder() {
            return order;
        }

        public List<UserAddressBean> getUser_address() {
            return user_address;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * The four totals are independent strings. Nothing here ties order_amount to sub_total or
         * discount_price_total.
         */
        public static class OrderBean implements Serializable {

            private String num_count;
            private String sub_total;
            private String discount_price_total;
            private String order_amount;

            public String getNum_count() {
                return num_count;
            }

            public String getSub_total() {
                return sub_total;
            }

            public String getDiscount_price_total() {
                return discount_price_total;
            }

            public String getOrder_amount() {
                return order_amount;
            }
        }

        /**
         * Each entry carries province, city and district twice, once in the plain fields and once
         * in the _name fields, and nothing here keeps the two sets in step.
         */
        public static class UserAddressBean implements Serializable {

            /**
             * address_id is the only field that identifies an entry. The list may hold several
             * entries or none, and it stays null if never set.
             */
            private String address_id;
            private String consignee;
            private String mobile;
            private String province;
            private String city;
            private String district;
            private String province_name;
            private String city_name;
            private String district_name;
            private String address;

            public String getAddress_id() {
                return address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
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
         * goods is a list of groups, each wrapping its own goodlist, so reaching a goods line
         * takes two levels of iteration, and either list may be null.
         */
        public static class GoodsBean implements Serializable {

            private List<GoodlistBean> goodlist;

            public List<GoodlistBean> getGoodlist() {
                return goodlist;
            }

            /**
             * goods_number and formated_subtotal are separate strings, so a line total is read as
             * given rather than computed from a quantity and a price.
             */
            public static class GoodlistBean implements Serializable {

                private String goods_name;
                private String goods_attr;
                private String goods_thumb;
                private String goods_number;
                /**
                 * activity_price is text like the other fields, so an empty or null value must be
                 * handled before it is parsed.
                 */
                private String activity_price;
                private String formated_subtotal;
                private String rec_id;

                public String getRec_id() {
                    return rec_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_attr() {
                    return goods_attr;
                }

                public String getGoods_thumb() {
                    return goods_thumb;
                }

                public String getGoods_number() {
                    return goods_number;
                }

                public String getActivity_price() {
                    return activity_price;
                }

                public String getFormated_subtotal() {
                    return formated_subtotal;
                }
            }
        }
    }
}
