package com.Brirovo.DaMiYinApp.bean;

import java.util.List;

/**
 * Goods list of one category: error 1 means success, data holds the goods.
 */
public class OfferDTO {

    private int error;
    private String message;
    private List<DataEntity> data;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One goods entry; isondemand 1 marks goods made to order.
     */
    public static class DataEntity {
        private String goodsid;
        private String goodsname;
        private String goodsauto;
        private String autotype;
        private int isondemand;

        public String getGoodsid() {
            return goodsid;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodsauto() {
            return goodsauto;
        }

        public String getAutotype() {
            return autotype;
        }

        public int getIsondemand() {
            return isondemand;
        }
    }
}
