/*
 * Holds a shareable order result as an error code, a message and one DataBean of orderid, ordersn,
 * payurl and wenan strings. Neither class has setters.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * 代客下单结果（order.php act=help_confirm_order）：分享给客户付款用的订单信息
 */
public class OrderSharingDTO {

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
     * 订单和付款链接
     */
    public static class DataBean {
        private String orderid;
        private String ordersn;
        /**
         * payurl is a plain string, and nothing here checks that it is a well-formed URL before it
         * is used.
         */
        private String payurl;
        private String wenan;

        public String getOrderid() {
            return orderid;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getPayurl() {
            return payurl;
        }

        public String getWenan() {
            return wenan;
        }
    }
}
