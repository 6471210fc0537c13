/*
 * Response wrapper that, unlike the other beans here, has setters, so code can build or change it;
 * the verification code is in data.verify.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * 获取验证码和注册的返回，error 为 1 表示成功，data 中带验证码
 */
public class DedicineDTO {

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
     * getData returns null until data is set, so check it before reading verify.
     */
    public static class DataBean {
        private String verify;

        public String getVerify() {
            return verify;
        }

        public void setVerify(String verify) {
            this.verify = verify;
        }

    }
}
