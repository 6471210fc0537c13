/*
 * Carries a response made of an int error code, a message, an activity percentage string and a
 * list of spec entries. Each entry holds limits, flags and a list of selectable attribute values.
 * The outer object owns the DataBean list and each DataBean owns its GoodsAttrBean list, so the
 * graph is walked top-down from getData(). Every class implements Serializable, so a whole
 * response can be written as one object graph provided the list instances it holds are
 * serializable too. Apart from the top-level error and the two int fields in GoodsAttrBean, values
 * are kept as strings that readers must parse.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

public class OfferflDTO implements Serializable {

    /**
     * Defaults to 0 when never set; only the setter or a binder changes it.
     */
    private int error;
    private String message;
    /**
     * Kept as text rather than a number, so a reader must parse it and handle null when it was
     * never set.
     */
    private String activity_percent;
    /**
     * Null until set, so check it before iterating; here a null list and an empty list are
     * distinct states.
     */
    private List<DataBean> data;

    public String getActivity_percent() {
        return activity_percent;
    }

    public void setActivity_percent(String activity_percent) {
        this.activity_percent = activity_percent;
    }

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The field declarations are split into several blocks across the class body, yet they all
     * belong to this one record, so search the whole class before adding a field to avoid reusing
     * a name.
     */
    public static class DataBean implements Serializable {
        private List<GoodsAttrBean> goods_attr;
        /**
         * The is_ flags are strings rather than booleans, so a check must compare text and treat
         * null as its own case.
         */
        private String is_money;
        private String is_number;
        private String is_other;
        private String is_must;
        public String getSpecname() {
            return specname;
        }

        public void setSpecname(String specname) {
            this.specname = specname;
        }
        private String specname;

        public String getIs_must() {
            return is_must;
        }

        public void setIs_must(String is_must) {
            this.is_must = is_must;
        }

        public String getIs_other() {
            return is_other;
        }

        public void setIs_other(String is_other) {
            this.is_other = is_other;
        }

        public String getIs_number() {
            return is_number;
        }

        public void setIs_number(String is_number) {
            this.is_number = is_number;
        }

        public String getIs_money() {
            return is_money;
        }

        public void setIs_money(String is_money) {
            this.is_money = is_money;
        }
        private String element_id;
        /**
         * The maximum, minimum and multiple fields come in three numbered sets; the set ending in
         * 3 is declared here, while sets 1 and 2 are declared further down with their own
         * accessors.
         */
        private String maximum3;
        private String minimum3;
        private String multiple3;
        private String long1;
        private String long2;
        private String long3;
        private String goods_spec;
        private String element_sort;

        public String getElement_id() {
            return element_id;
        }

        public void setElement_id(String element_id) {
            this.element_id = element_id;
        }

        public String getMaximum3() {
            return maximum3;
        }

        public void setMaximum3(String maximum3) {
            this.maximum3 = maximum3;
        }

        public String getMinimum3() {
            return minimum3;
        }

        public void setMinimum3(String minimum3) {
            this.minimum3 = minimum3;
        }

        public String getMultiple3() {
            return multiple3;
        }

        public void setMultiple3(String multiple3) {
            this.multiple3 = multiple3;
        }

        public String getLong1() {
            return long1;
        }

        public void setLong1(String long1) {
            this.long1 = long1;
        }

        public String getLong2() {
            return long2;
        }

        public void setLong2(String long2) {
            this.long2 = long2;
        }

        public String getLong3() {
            return long3;
        }

        public void setLong3(String long3) {
            this.long3 = long3;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getElement_sort() {
            return element_sort;
        }

        public void setElement_sort(String element_sort) {
            this.element_sort = element_sort;
        }

        public String getMaximum1() {
            return maximum1;
        }

        public void setMaximum1(String maximum1) {
            this.maximum1 = maximum1;
        }

        public String getMaximum2() {
            return maximum2;
        }

        public void setMaximum2(String maximum2) {
            this.maximum2 = maximum2;
        }

        public String getMinimum1() {
            return minimum1;
        }

        public void setMinimum1(String minimum1) {
            this.minimum1 = minimum1;
        }

        public String getMinimum2() {
            return minimum2;
        }

        public void setMinimum2(String minimum2) {
            this.minimum2 = minimum2;
        }

        public String getMultiple1() {
            return multiple1;
        }

        public void setMultiple1(String multiple1) {
            this.multiple1 = multiple1;
        }

        public String getMultiple2() {
            return multiple2;
        }

        public void setMultiple2(String multiple2) {
            this.multiple2 = multiple2;
        }

        /**
         * Declared after their accessors; Java resolves fields anywhere in the class body, so this
         * placement has no effect on compilation or behaviour.
         */
        private String maximum1;
        private String maximum2;
        private String minimum1;
        private String minimum2;
        private String multiple1;
        private String multiple2;
        public List<GoodsAttrBean> getGoods_attr() {
            return goods_attr;
        }

        public void setGoods_attr(List<GoodsAttrBean> goods_attr) {
            this.goods_attr = goods_attr;
        }

        /**
         * One selectable value of a spec entry, pairing an id and a display name with two int
         * settings that default to 0.
         */
        public static class GoodsAttrBean implements Serializable{

            private String elevalueid;
            private String elevaluename;
            /**
             * An int, unlike most fields here, so a reader can compare it numerically without
             * parsing.
             */
            private int user_defined;
            private int input;

            public String getElevalueid() {
                return elevalueid;
            }

            public void setElevalueid(String elevalueid) {
                this.elevalueid = elevalueid;
            }

            public String getElevaluename() {
                return elevaluename;
            }

            public void setElevaluename(String elevaluename) {
                this.elevaluename = elevaluename;
            }

            public int getUser_defined() {
                return user_defined;
            }

            public void setUser_defined(int user_defined) {
                this.user_defined = user_defined;
            }

            public int getInput() {
                return input;
            }

            public void setInput(int input) {
                this.input = input;
            }
        }
    }
}
