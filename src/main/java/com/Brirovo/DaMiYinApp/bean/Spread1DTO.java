/*
 * Holds a response listing promoted users: an error code, a message, and one DataBean per user.
 * Each DataBean carries name, phone, registration and last-login times, and order and recharge
 * counts, all as text.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推广业绩
 */
public class Spread1DTO {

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
     * Only DataBean implements Serializable, not the outer class, so a single record can be passed
     * on by itself. Its counts are strings and must be parsed before any arithmetic.
     */
    public static class DataBean implements Serializable {

        private String realname;
        private String mobilephone;
        private String regtime;
        private String lastlogin;
        private String ordercount;
        private String rechargecount;

        public String getRealname() {
            return realname;
        }

        public String getMobilephone() {
            return mobilephone;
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

        public String getRechargecount() {
            return rechargecount;
        }
    }
}
