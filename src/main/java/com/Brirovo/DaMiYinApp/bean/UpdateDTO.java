/*
 * Holds the version-check response: an error code, a message and one DataBean with the latest
 * version, download path, change notes and several on/off switches.
 */
package com.Brirovo.DaMiYinApp.bean;

/**
 * 版本更新检测(act=update)返回数据，开关和版本号都是字符串
 */
public class UpdateDTO {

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
     * Every switch here is text, so callers compare strings rather than booleans. A field never
     * set stays null, and with no setters the values cannot be changed afterwards.
     */
    public static class DataBean {
        private String version;//最新版本号
        private String url;//下载地址(相对路径)
        private String content;//更新内容
        private String isshow;//是否弹框提示
        private String isupdate;//是否强制升级
        private String isonline;//是否开启在线支付
        private String iswithdraw;//是否开启提现
        private String assignprinting;//是否开启指定打印

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public String getIsshow() {
            return isshow;
        }

        public String getIsupdate() {
            return isupdate;
        }

        public String getIsonline() {
            return isonline;
        }

        public String getIswithdraw() {
            return iswithdraw;
        }

        public String getAssignprinting() {
            return assignprinting;
        }
    }
}
