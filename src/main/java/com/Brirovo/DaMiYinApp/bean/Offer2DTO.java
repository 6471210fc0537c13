/*
 * Carries the quote parameters as an error code, a message and a list of DataBean entries. Each
 * entry has a param name, a goods_spec string, an int user_defined and a list of goods_attr
 * strings.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报价商品参数
 */
public class Offer2DTO {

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

        private String param;
        private String goods_spec;
        /**
         * user_defined is an int rather than a string, so a missing value reads as 0, not null.
         */
        private int user_defined;
        private List<String> goods_attr;

        public String getParam() {
            return param;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public int getUser_defined() {
            return user_defined;
        }

        public List<String> getGoods_attr() {
            return goods_attr;
        }
    }
}
