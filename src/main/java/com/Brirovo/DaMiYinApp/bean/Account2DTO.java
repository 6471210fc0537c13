/*
 * Holds a response with an error code, a message and a list of DataBean records, each carrying
 * string fields for one balance change. Every getter and setter only returns or stores its field,
 * with no parsing, checking or copying, so the list passed to setData is the same list getData
 * hands back, and changes to it show through. Amounts, points and times are all kept as text, and
 * any arithmetic or date handling needs parsing first.
 */
package com.Brirovo.DaMiYinApp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 流水账实体DTO
 */
@Deprecated
public class Account2DTO {

    /**
     * Primitive int, so it reads 0 until setError is called.
     */
    private int error;
    private String message;
    /**
     * Null until setData is called, so iterating getData before then throws.
     */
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
     * Serializable, unlike the outer class, so single records can be written out on their own;
     * every field, portrait included, must then hold a Serializable value or writing fails.
     */
    @Deprecated
    public static class DataBean implements Serializable {
        private String accountid;//账户id
        private String uaid;//唯一ID
        private String changetime;//显示时间
        /**
         * Money values stay as strings; a caller that sums or compares them must parse each one
         * and deal with null.
         */
        private String usermoney;//可用金额
        private String frozenmoney;//冻结金额
        private String changedesc;//账户变动内容
        /**
         * Point changes are also strings, stored without sign handling or validation.
         */
        private String rankpoints;//变动等级积分
        private String paypoints;//钱包积分变动
        private String amount;//数目变动
        private String addtime;//添加时间
        private String paidtime;//账户支付时间
        private String adminnote;//管理员备注
        private String usernote;//会员备注
        /**
         * Kept as raw text; nothing here maps it to a fixed set of states.
         */
        private String paystatus ;//支付状态
        /**
         * Declared as Object, the one field here without a String type, so its runtime class is
         * whatever was stored.
         */
        private Object portrait ;
        private String type;//账户状态类型
        private String accountnumber;//收款账号
        private String backmoney;//后台加入的操作金额
        private String serialnumber;//流水号

        public String getAccountid() {
            return accountid;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        /**
         * There is no setter for uaid, so none of these methods can change it and it stays null
         * unless filled by other means.
         */
        public String getUaid() {
            return uaid;
        }

        public String getChangetime() {
            return changetime;
        }

        public void setChangetime(String changetime) {
            this.changetime = changetime;
        }

        public String getUsermoney() {
            return usermoney;
        }

        public void setUsermoney(String usermoney) {
            this.usermoney = usermoney;
        }

        public String getFrozenmoney() {
            return frozenmoney;
        }

        public void setFrozenmoney(String frozenmoney) {
            this.frozenmoney = frozenmoney;
        }

        public String getChangedesc() {
            return changedesc;
        }

        public void setChangedesc(String changedesc) {
            this.changedesc = changedesc;
        }

        public String getRankpoints() {
            return rankpoints;
        }

        public void setRankpoints(String rankpoints) {
            this.rankpoints = rankpoints;
        }

        public String getPaypoints() {
            return paypoints;
        }

        public void setPaypoints(String paypoints) {
            this.paypoints = paypoints;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getPaidtime() {
            return paidtime;
        }

        public void setPaidtime(String paidtime) {
            this.paidtime = paidtime;
        }

        public String getAdminnote() {
            return adminnote;
        }

        public void setAdminnote(String adminnote) {
            this.adminnote = adminnote;
        }

        public String getUsernote() {
            return usernote;
        }

        public void setUsernote(String usernote) {
            this.usernote = usernote;
        }

        public String getPaystatus() {
            return paystatus;
        }

        public void setPaystatus(String paystatus) {
            this.paystatus = paystatus;
        }

        public Object getPortrait() {
            return portrait;
        }

        public void setPortrait(Object portrait) {
            this.portrait = portrait;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAccountnumber() {
            return accountnumber;
        }

        public void setAccountnumber(String accountnumber) {
            this.accountnumber = accountnumber;
        }

        public String getBackmoney() {
            return backmoney;
        }

        public void setBackmoney(String backmoney) {
            this.backmoney = backmoney;
        }

        public String getSerialnumber() {
            return serialnumber;
        }

        public void setSerialnumber(String serialnumber) {
            this.serialnumber = serialnumber;
        }
    }
}
