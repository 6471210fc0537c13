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

    public static class DataBean implements Serializable {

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

        public static class OrderBean implements Serializable {

        }

        public static class UserAddressBean implements Serializable {

        }

        public static class GoodsBean implements Serializable {

        }
    }
}
