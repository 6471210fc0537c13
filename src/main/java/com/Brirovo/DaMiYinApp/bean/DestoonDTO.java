/*
 * Carries an order answer as an error code, a message and one DataBean. Nothing here assigns a
 * field, so each getter returns 0 or null unless the fields are set reflectively.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * 支付宝下单结果: data.response is the order string handed to AlipayHandler.
 */
public class DestoonDTO {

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
     * All three values stay strings, orderid included.
     */
    public static class DataBean {
        private String response;
        private String ordersn;
        private String orderid;

        public String getResponse() {
            return response;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getOrderid() {
            return orderid;
        }
    }
}
