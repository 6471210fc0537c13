/*
 * Response wrapper whose data holds four text fields; all fields have getters only, and any field
 * never assigned stays null.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * 协议内容返回数据(推广员协议/关于我们/供应商协议/保证金规则)
 */
public class AgereementDTO {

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
     * Not Serializable, unlike the address, billing and client data beans.
     */
    public static class DataBean {
        private String protocol;//推广员协议
        private String about;//关于我们
        private String supplierprotocol;//供应商协议
        private String deposit_rule;//保证金规则

        public String getProtocol() {
            return protocol;
        }

        public String getAbout() {
            return about;
        }

        public String getSupplierprotocol() {
            return supplierprotocol;
        }

        public String getDeposit_rule() {
            return deposit_rule;
        }
    }
}
