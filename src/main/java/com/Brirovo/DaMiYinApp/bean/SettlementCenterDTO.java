/*
 * Holds a payment choice answer as an error code, a message and one DataBean. The DataBean has an
 * order amount string and a list of PaymentWayBean entries, each giving payid, paycode, payname
 * and usermoney strings. No class has setters.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * 收银台支付方式 (act payment_way): the order amount and the payment methods offered.
 */
public class SettlementCenterDTO {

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

    public static class DataBean {
        private String orderamount;
        /**
         * The list may be null or empty when no method is offered, so check it before iterating.
         */
        private List<PaymentWayBean> payment_way;

        public String getOrderamount() {
            return orderamount;
        }

        public List<PaymentWayBean> getPayment_way() {
            return payment_way;
        }

        public static class PaymentWayBean {
            private String payid;
            /**
             * paycode is a string, so matching it against a method is a text comparison that is
             * sensitive to case and spacing.
             */
            private String paycode;
            private String payname;
            /**
             * usermoney sits on each payment entry rather than on DataBean, so it may be present
             * on one entry and null on another.
             */
            private String usermoney;

            public String getPayid() {
                return payid;
            }

            public String getPaycode() {
                return paycode;
            }

            public String getPayname() {
                return payname;
            }

            public String getUsermoney() {
                return usermoney;
            }
        }
    }
}
