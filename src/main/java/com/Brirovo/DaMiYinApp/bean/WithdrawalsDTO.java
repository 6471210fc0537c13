/*
 * Holds the available withdrawal and exchange amounts: an error code, a message and one DataBean
 * with both figures as strings, read through getters only.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * 提现/兑换页的可用额度 (act deposit_exchange).
 */
public class WithdrawalsDTO {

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
        private String depositmoney;
        private String exchangedamigold;

        public String getDepositmoney() {
            return depositmoney;
        }

        public String getExchangedamigold() {
            return exchangedamigold;
        }
    }
}
