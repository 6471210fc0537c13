/*
 * Holds a list of attribute values, each with an id, a name, two int settings and two boolean
 * flags. The outer class is not Serializable while GoodsAttrBean is, so single values can be
 * serialized but the wrapper itself cannot.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

public class offerelDTO {

    private List<GoodsAttrBean> goods_attr;

    public List<GoodsAttrBean> getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(List<GoodsAttrBean> goods_attr) {
        this.goods_attr = goods_attr;
    }

    public static class GoodsAttrBean implements Serializable {

        private String elevalueid;
        private String elevaluename;
        private int user_defined;
        private int input;
        /**
         * Both booleans start false. The accessor pair is named isItOptional and setItOptional, so
         * a bean-property tool sees a property called itOptional while a field-based mapper uses
         * isItOptional.
         */
        private boolean isItOptional;
        public boolean isItOptional() {
            return isItOptional;
        }

        public void setItOptional(boolean itOptional) {
            isItOptional = itOptional;
        }
        /**
         * Declared between the accessors but part of the same value; the similar value classes in
         * OfferflDTO and aaaDTO have no counterpart to it.
         */
        private boolean myChecked;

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

        public void setMyChecked(boolean myChecked) {
            this.myChecked = myChecked;
        }

        public boolean isMyChecked() {
            return myChecked;
        }

    }
}
