/*
 * Response with an error code, a message and a list of customer rows. Each row describes one user:
 * ids, names and phone, usertype together with usertypenames, city and district names, regtime and
 * lastlogin, order and recharge figures, and the linked supplier.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 客户列表
 */
public class ClientManagementDTO {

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
     * Serializable so a whole row can be passed on; every field, including the counts, amounts and
     * times, is a string and must be parsed before arithmetic or numeric sorting.
     */
    public static class DataBean implements Serializable {

        private String userid;
        private String username;
        private String realname;
        private String mobilephone;
        private String usertype;
        private String usertypenames;
        private String city_name;
        private String district_name;
        private String regtime;
        private String lastlogin;
        private String ordercount;
        private String orderamount;
        private String rechargecount;
        private String supplier_id;
        private String supplier_name;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getUsertype() {
            return usertype;
        }

        public String getUsertypenames() {
            return usertypenames;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public String getRegtime() {
            return regtime;
        }

        public String getLastlogin() {
            return lastlogin;
        }

        public String getOrdercount() {
            return ordercount;
        }

        public String getOrderamount() {
            return orderamount;
        }

        public String getRechargecount() {
            return rechargecount;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getSupplier_name() {
            return supplier_name;
        }
    }
}
