/*
 * Carries a response of an int error code, a message and a list of spec entries. Each entry has a
 * sort number, an element id, two sets of maximum, minimum and multiple limits, a list of
 * attribute values and a list of extra strings. The layout resembles OfferflDTO but differs in
 * detail: element_sort is an int here, the set ending in 3 and the is_ flags are absent, and an
 * other list is added, so neither type can stand in for the other. All classes are Serializable,
 * so a whole response graph can be serialized at once.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

public class aaaDTO implements Serializable {

    private int error;
    private String message;
    private List<DataBean> data;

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
     * Each entry owns its goods_attr and other lists, and both stay null until set, so iterate
     * them only after a null check.
     */
    public static class DataBean implements Serializable {

        private String goods_spec;
        /**
         * An int, so entries can be sorted without parsing; OfferflDTO keeps a field of the same
         * name as a String, and a source value that is not a whole number cannot be stored here.
         */
        private int element_sort;
        private String element_id;
        /**
         * The limits stay strings, so comparing maximum1 with minimum1 numerically needs a parse
         * that copes with null or non-numeric text.
         */
        private String maximum1;
        private String maximum2;
        private String minimum1;
        private String minimum2;
        private String multiple1;
        private String multiple2;
        private List<GoodsAttrBean> goods_attr;
        /**
         * Plain strings with no structure of their own; null is the unset state, which a reader
         * must tell apart from an empty list.
         */
        private List<String> other;

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public int getElement_sort() {
            return element_sort;
        }

        public void setElement_sort(int element_sort) {
            this.element_sort = element_sort;
        }

        public String getElement_id() {
            return element_id;
        }

        public void setElement_id(String element_id) {
            this.element_id = element_id;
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

        public List<GoodsAttrBean> getGoods_attr() {
            return goods_attr;
        }

        public void setGoods_attr(List<GoodsAttrBean> goods_attr) {
            this.goods_attr = goods_attr;
        }

        public List<String> getOther() {
            return other;
        }

        public void setOther(List<String> other) {
            this.other = other;
        }

        /**
         * Same shape as OfferflDTO.DataBean.GoodsAttrBean but a separate type, so instances of one
         * cannot be added to a list of the other.
         */
        public static class GoodsAttrBean implements Serializable {
            private String elevalueid;
            private String elevaluename;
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
