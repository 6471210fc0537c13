/*
 * Response with an error code, a message and a list of regions, where each region can hold its
 * child regions in son.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区数据
 */
public class AddressInfo {

    private int error;
    private String message;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String region_id;
        private String region_name;
        /**
         * son uses the same DataBean type, so regions nest into a tree as deep as the data goes.
         */
        private List<DataBean> son;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public List<DataBean> getSon() {
            return son;
        }
    }
}
