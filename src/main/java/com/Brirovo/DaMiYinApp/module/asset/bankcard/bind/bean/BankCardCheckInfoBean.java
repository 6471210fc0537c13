/*
 * Holds the server's reply to a bank card check or sign request: card type, bank names and icon,
 * ids, an order id and an error_type code, read through the SerializedName keys. canBind and
 * canWithdraw turn error_type into yes/no answers, and withdrawal accepts one code more than
 * binding. The object is Parcelable: writeToParcel and the Parcel constructor move the nine string
 * fields in one fixed order, and CREATOR rebuilds the object from that stream.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class BankCardCheckInfoBean extends BaseBean {

    /**
     *            银行卡类型
     */
    @SerializedName("type")
    private String type;

    /**
     *          银行卡类型英文缩写
     */
    @SerializedName("typenum")
    private String typenum;

    /**
     *        银行英文别名
     */
    @SerializedName("bank")
    private String bank;

    /**
     *          银行icon
     */
    @SerializedName("icon")
    private String icon;

    /**
     *        银行名称
     */
    @SerializedName("bankcn")
    private String bankcn;

    /**
     * The JSON key is account_identity while the Java name is userCardId, so renaming the field
     * does not change the key read from the server.
     */
    @SerializedName("account_identity")
    private String userCardId;

    @SerializedName("bid")
    private String id;

    private String ext_order_id;

    @SerializedName("error_type")
    private String error_type;

    public String getExt_order_id() {
        return ext_order_id;
    }

    public String getId() {
        return id;
    }

    public String getUserCardId() {
        return userCardId;
    }

    /**
     * True only for error_type "0", "3" or "6". A null or any other value gives false, since
     * equals is called on the literal.
     */
    public boolean canBind() {
        return "0".equals(error_type)||"3".equals(error_type) || "6".equals(error_type);
    }

    /**
     * Widens canBind by "7", so a card with error_type "7" passes here but not in canBind.
     */
    public boolean canWithdraw(){
        return canBind()||"7".equals(error_type);
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypenum() {
        return typenum;
    }

    public void setTypenum(String typenum) {
        this.typenum = typenum;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBankcn() {
        return bankcn;
    }

    public void setBankcn(String bankcn) {
        this.bankcn = bankcn;
    }

    public String getError_type() {
        return error_type;
    }

    public void setError_type(String error_type) {
        this.error_type = error_type;
    }


    /**
     * Public no-arg constructor; BankCardCheckInfoResult.getItemObject creates instances through
     * it.
     */
    public BankCardCheckInfoBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject object) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.typenum);
        dest.writeString(this.bank);
        dest.writeString(this.icon);
        dest.writeString(this.bankcn);
        dest.writeString(this.userCardId);
        dest.writeString(this.id);
        dest.writeString(this.ext_order_id);
        dest.writeString(this.error_type);
    }

    /**
     * Reads the nine strings back in writeToParcel's order.
     */
    protected BankCardCheckInfoBean(Parcel in) {
        this.type = in.readString();
        this.typenum = in.readString();
        this.bank = in.readString();
        this.icon = in.readString();
        this.bankcn = in.readString();
        this.userCardId = in.readString();
        this.id = in.readString();
        this.ext_order_id = in.readString();
        this.error_type = in.readString();
    }

    /**
     * BankCardCheckInfoResult.getItemCreator also returns this CREATOR, so it rebuilds the items
     * inside that result.
     */
    public static final Parcelable.Creator<BankCardCheckInfoBean> CREATOR = new Parcelable.Creator<BankCardCheckInfoBean>() {
        @Override
        public BankCardCheckInfoBean createFromParcel(Parcel source) {
            return new BankCardCheckInfoBean(source);
        }

        @Override
        public BankCardCheckInfoBean[] newArray(int size) {
            return new BankCardCheckInfoBean[size];
        }
    };


}
