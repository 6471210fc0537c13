/*
 * Holds a performance summary as an error code, a message and a DataBean of counts, amounts and a
 * date range. Both classes have public setters, so an instance can be built or edited in code. No
 * setter validates anything; each one stores the given value as it is, null included.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * 我的业绩：客户数、订单数、订单金额、充值数和所查询的起止日期
 */
public class MyPerformanceDTO {

    private int error;
    private String message;
    private DataBean data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every value is a string, counts included. A count such as "12" must be parsed before
     * arithmetic, and parsing an empty or null value throws.
     */
    public static class DataBean {
        private String mycustomer;
        private String ordercount;
        private String orderamount;
        private String rechargecount;
        /**
         * completedorderamount is a separate string from orderamount; nothing here relates the
         * two, so any sum or difference is left to callers.
         */
        private String completedorderamount;
        /**
         * No format is checked on startdate or enddate, and setting one never adjusts the other,
         * so nothing here keeps the start before the end.
         */
        private String startdate;
        private String enddate;

        public String getMycustomer() {
            return mycustomer;
        }

        public void setMycustomer(String mycustomer) {
            this.mycustomer = mycustomer;
        }

        public String getOrdercount() {
            return ordercount;
        }

        public void setOrdercount(String ordercount) {
            this.ordercount = ordercount;
        }

        public String getOrderamount() {
            return orderamount;
        }

        public void setOrderamount(String orderamount) {
            this.orderamount = orderamount;
        }

        public String getRechargecount() {
            return rechargecount;
        }

        public void setRechargecount(String rechargecount) {
            this.rechargecount = rechargecount;
        }

        public String getCompletedorderamount() {
            return completedorderamount;
        }

        public void setCompletedorderamount(String completedorderamount) {
            this.completedorderamount = completedorderamount;
        }

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

    }
}
