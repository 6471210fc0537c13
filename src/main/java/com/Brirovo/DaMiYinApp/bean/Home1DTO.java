/*
 * Holds a response with an error code, a message and one DataBean of dashboard totals:
 * finished-order counts and amounts for today and this month, pending recharge requests, and items
 * waiting for delivery. Every accessor only reads or writes its field.
 */
package com.Brirovo.DaMiYinApp.bean;

public class Home1DTO {

    /**
     * Primitive, so it reads 0 until setError assigns it.
     */
    private int error;
    private String message;
    /**
     * Null until setData is called; getData then returns that same object.
     */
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
     * Unlike the DataBean types in Account2DTO and Offer22DTO, this one does not implement
     * Serializable.
     */
    public static class DataBean {

        /**
         * Counts are strings as well as amounts, so showing them needs no conversion but adding or
         * comparing them does; for example, "3" and "12" compare as text with "3" after "12".
         */
        private String todayorderfinishedcount;//今日订单完成条数
        private String todayorderfinishedamount;//今日订单完成金额
        private String monthorderfinishedcount;//本月订单完成条数
        private String monthorderfinishedamount;//本月订单完成金额
        private String waitfinancecheckcount;//待充值申请条数
        private String waitfinancecheck;//待充值申请金额
        /**
         * Stands alone, with no matching count or amount field like the other totals have.
         */
        private String waitissend;//待配送

        public String getTodayorderfinishedcount() {
            return todayorderfinishedcount;
        }

        public void setTodayorderfinishedcount(String todayorderfinishedcount) {
            this.todayorderfinishedcount = todayorderfinishedcount;
        }

        public String getTodayorderfinishedamount() {
            return todayorderfinishedamount;
        }

        public void setTodayorderfinishedamount(String todayorderfinishedamount) {
            this.todayorderfinishedamount = todayorderfinishedamount;
        }

        public String getMonthorderfinishedcount() {
            return monthorderfinishedcount;
        }

        public void setMonthorderfinishedcount(String monthorderfinishedcount) {
            this.monthorderfinishedcount = monthorderfinishedcount;
        }

        public String getMonthorderfinishedamount() {
            return monthorderfinishedamount;
        }

        public void setMonthorderfinishedamount(String monthorderfinishedamount) {
            this.monthorderfinishedamount = monthorderfinishedamount;
        }

        public String getWaitfinancecheckcount() {
            return waitfinancecheckcount;
        }

        public void setWaitfinancecheckcount(String waitfinancecheckcount) {
            this.waitfinancecheckcount = waitfinancecheckcount;
        }

        public String getWaitfinancecheck() {
            return waitfinancecheck;
        }

        public void setWaitfinancecheck(String waitfinancecheck) {
            this.waitfinancecheck = waitfinancecheck;
        }

        public String getWaitissend() {
            return waitissend;
        }

        public void setWaitissend(String waitissend) {
            this.waitissend = waitissend;
        }
    }
}
