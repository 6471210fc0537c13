/*
 * Groups lists of PaperListDTO.AllOnsBean selections by goods id, with one AllOns1Bean per goods
 * id held in the outer all_ons list.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

public class PaperList1DTO implements Serializable {
    private List<AllOns1Bean> all_ons;

    public List<AllOns1Bean> getAll_ons() {
        return all_ons;
    }

    public void setAll_ons(List<AllOns1Bean> all_ons) {
        this.all_ons = all_ons;
    }

    public static class AllOns1Bean implements Serializable{
        /**
         * Exposed through getList and setList rather than an all_ons accessor, so a field-name
         * mapper sees all_ons while bean-property tools see a list property.
         */
        private List<PaperListDTO.AllOnsBean> all_ons;
        private String goodsid;

        public List<PaperListDTO.AllOnsBean> getList() {
            return all_ons;
        }

        public void setList(List<PaperListDTO.AllOnsBean> list) {
            this.all_ons = list;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }
    }
}
