/*
 * Holds the performance figures as an error code, a message and a DataBean of four strings. Both
 * classes have public setters that store values as given, null included, so an instance can be
 * built in code as well as filled reflectively.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * 业绩管理：今日充值、今日订单金额、今日新客户数和本月目标
 */
public class PerformanceDTO {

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
     * All four figures are strings. todayusercount, for example, must be parsed before arithmetic,
     * and parsing an empty value throws NumberFormatException.
     */
    public static class DataBean {
        private String todayamount;
        private String todayorderamount;
        private String todayusercount;
        /**
         * monthtarget is stored apart from the other figures. Any progress ratio, such as
         * todayorderamount over monthtarget, is left to callers, who must guard against a zero
         * target.
         */
        private String monthtarget;

        public String getTodayamount() {
            return todayamount;
        }

        public void setTodayamount(String todayamount) {
            this.todayamount = todayamount;
        }

        public String getTodayorderamount() {
            return todayorderamount;
        }

        public void setTodayorderamount(String todayorderamount) {
            this.todayorderamount = todayorderamount;
        }

        public String getTodayusercount() {
            return todayusercount;
        }

        public void setTodayusercount(String todayusercount) {
            this.todayusercount = todayusercount;
        }

        public String getMonthtarget() {
            return monthtarget;
        }

        public void setMonthtarget(String monthtarget) {
            this.monthtarget = monthtarget;
        }

    }
}
