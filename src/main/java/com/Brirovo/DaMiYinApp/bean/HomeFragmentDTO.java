/*
 * Describes the home categories as an error code, a message and a list of DataBean entries, each
 * with an id, a name, a type image and a list of banner images. Only the nested beans implement
 * Serializable, so a single category and its banners can go through Java serialization but the
 * wrapper cannot.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页商品分类
 */
public class HomeFragmentDTO {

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

    /**
     * Serializing a category also writes its catdownimg list, so the runtime list instance must be
     * serializable too.
     */
    public static class DataBean implements Serializable {

        private String catid;
        private String catname;
        private String typeimg;
        private List<CatdownimgBean> catdownimg;

        public String getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }

        public String getTypeimg() {
            return typeimg;
        }

        public List<CatdownimgBean> getCatdownimg() {
            return catdownimg;
        }

        /**
         * Must stay Serializable, since serializing a category holding these would otherwise throw
         * NotSerializableException.
         */
        public static class CatdownimgBean implements Serializable {

            private String catbannerimg;

            public String getCatbannerimg() {
                return catbannerimg;
            }
        }
    }
}
