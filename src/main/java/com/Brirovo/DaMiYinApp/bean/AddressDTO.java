/*
 * Response with an error code, a message and a list of saved delivery addresses. Each DataBean has
 * getters only, and MyApplication keeps one of them as the order address.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressDTO {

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
     * Only this nested class is Serializable; the outer AddressDTO is not.
     */
    public static class DataBean implements Serializable {

        /**
         * Ids and the phone number are kept as strings; def_addr is the only int.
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
        private int def_addr;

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

        public int getDef_addr() {
            return def_addr;
        }
    }
}
