/*
 * Holds the promoter-centre summary response: an error code, a message and a single DataBean with
 * three figures kept as strings. Unlike most sibling beans it has setters at both levels, so it
 * can be built or altered in code as well as read.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * 推广员中心：推广人数、推广订单金额和推广用户金额
 */
public class SpreadDTO {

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
     * The field promteruseramount, its getter and its setter share that spelling, and callers
     * reach it only by those names. Any figure never set stays null, so check before parsing.
     */
    public static class DataBean {
        private String promoternumber;
        private String promoterorderamount;
        private String promteruseramount;

        public String getPromoternumber() {
            return promoternumber;
        }

        public void setPromoternumber(String promoternumber) {
            this.promoternumber = promoternumber;
        }

        public String getPromoterorderamount() {
            return promoterorderamount;
        }

        public void setPromoterorderamount(String promoterorderamount) {
            this.promoterorderamount = promoterorderamount;
        }

        public String getPromteruseramount() {
            return promteruseramount;
        }

        public void setPromteruseramount(String promteruseramount) {
            this.promteruseramount = promteruseramount;
        }

    }
}
