package com.Brirovo.DaMiYinApp.bean;

/**
 * Answer to a submitted demand: the new demand number and id.
 */
public class SuccessDTO {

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
     * xqnum is the demand number shown to the user, xqid its id.
     */
    public static class DataBean {
        private String xqnum;
        private String xqid;

        public String getXqnum() {
            return xqnum;
        }

        public String getXqid() {
            return xqid;
        }
    }
}
