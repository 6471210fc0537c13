/*
 * Holds the slide list as an error code, a message and a list of DataBean entries, and each entry
 * carries only an image source string.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * 首页轮播图(act=flash)返回数据
 */
public class HomeFlashDTO {

    private int error;
    private String message;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the list was never filled, so check it before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 图片地址，不带协议头
         */
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
