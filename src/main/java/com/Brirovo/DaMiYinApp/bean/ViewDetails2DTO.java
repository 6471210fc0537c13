/*
 * Holds the supplier's order-detail response: an error code, a message and one DataBean. The
 * DataBean carries order status and times, consignee and buyer contact, amount and several flags
 * as text. It also holds a list of GoodslistBean items and a list of balance-log entries whose
 * type comes from the supplier order-detail module. Each level exposes getters only, so values are
 * read, never changed, through this class.
 */
package com.Brirovo.DaMiYinApp.bean;

import com.Brirovo.DaMiYinApp.module.order.detail.supplier.bean.OrderBalanceLogBean;
import java.util.List;

/**
 * 供应商订单详情（supplier.php act=supplier_order_detail）
 */
public class ViewDetails2DTO {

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
     * 订单数据
     */
    public static class DataBean {
        private String ordersn;
        private String orderstatus;
        private String addtime;
        private String goodsimg;
        private String goodsnumber;
        /**
         * money is a string like every amount here, so any sum or comparison needs parsing by the
         * caller first.
         */
        private String money;
        private String consignee;
        private String mobile;
        private String address;
        private String invremark;
        private String username;
        private String realname;
        private String mobilephone;
        private String shippingstatus;
        private String sendtime;
        private String shippingtime;
        /**
         * maychangericegold, financecheck and isold are text, so callers decide by comparing
         * strings. Each stays null when never set.
         */
        private String maychangericegold;
        private String financecheck;
        private String isold;
        /**
         * Both lists are returned as the stored references and are null when never filled, so
         * callers check before looping.
         */
        private List<GoodslistBean> goodslist;
        private List<OrderBalanceLogBean> orderbalancelog;

        public String getOrdersn() {
            return ordersn;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getGoodsimg() {
            return goodsimg;
        }

        public String getGoodsnumber() {
            return goodsnumber;
        }

        public String getMoney() {
            return money;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getInvremark() {
            return invremark;
        }

        public String getUsername() {
            return username;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getShippingstatus() {
            return shippingstatus;
        }

        public String getSendtime() {
            return sendtime;
        }

        public String getShippingtime() {
            return shippingtime;
        }

        public String getMaychangericegold() {
            return maychangericegold;
        }

        public String getFinancecheck() {
            return financecheck;
        }

        public String getIsold() {
            return isold;
        }

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public List<OrderBalanceLogBean> getOrderbalancelog() {
            return orderbalancelog;
        }
    }

    /**
     * 订单里的一件商品
     */
    public static class GoodslistBean {
        /**
         * This GoodslistBean is a separate class from ViewDetailsDTO.GoodslistBean and lacks its
         * price fields, so imports must name the right one. goodsnumber is text and needs parsing
         * for arithmetic.
         */
        private String goodsname;
        private String goodsthumb;
        private String goodsattr;
        private String goodsnumber;

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodsthumb() {
            return goodsthumb;
        }

        public String getGoodsattr() {
            return goodsattr;
        }

        public String getGoodsnumber() {
            return goodsnumber;
        }
    }
}
