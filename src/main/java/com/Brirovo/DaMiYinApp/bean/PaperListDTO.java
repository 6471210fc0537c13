/*
 * Describes the chosen options for one goods id. The outer object holds that id plus a list of
 * AllOnsBean rows, and each row links an element id to a chosen value id, its text, an option and
 * a custom value. AllOnsBean is also the element type inside PaperList1DTO, so changes to its
 * fields affect both structures.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

public class PaperListDTO implements Serializable {
    private String goodsid;
    private List<AllOnsBean> all_ons;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public List<AllOnsBean> getAll_ons() {
        return all_ons;
    }

    public void setAll_ons(List<AllOnsBean> all_ons) {
        this.all_ons = all_ons;
    }

    /**
     * Each row carries a goodsid of its own, separate from the outer one, and nothing here keeps
     * the two in step.
     */
    public static class AllOnsBean implements Serializable {

        private String goodsid;
        private String value;
        private String option;
        private String value_id;
        /**
         * The only camel-case name among snake-case fields; a mapper that binds by field name
         * expects the key spelled exactly this way.
         */
        private String customValue;
        private String element_id;

        public String getCustomValue() {
            return customValue;
        }

        public void setCustomValue(String customValue) {
            this.customValue = customValue;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public String getValue_id() {
            return value_id;
        }

        public void setValue_id(String value_id) {
            this.value_id = value_id;
        }

        public String getElement_id() {
            return element_id;
        }

        public void setElement_id(String element_id) {
            this.element_id = element_id;
        }
    }
}
