package com.Brirovo.DaMiYinApp.bean;

/**
 * 提现/兑换提交结果 (act user_deposit / echange_damigold): only error and message are read.
 */
public class Withdrawals1DTO {

    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
