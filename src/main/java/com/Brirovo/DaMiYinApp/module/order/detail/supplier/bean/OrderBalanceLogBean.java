/*
 * Holds one balance-change record for an order as plain strings, filled by Gson through the
 * serialized-name mappings and passed between Android components as a Parcelable. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR is the
 * entry point Android uses to rebuild instances.
 */
package com.Brirovo.DaMiYinApp.module.order.detail.supplier.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class OrderBalanceLogBean extends BaseBean {

    private String id;
    private String amount;
    /**
     * Gson fills these fields from lowercase JSON keys such as "changedesc"; amount and times stay
     * unparsed strings, so callers must format or parse them.
     */
    @SerializedName("changedesc") private String changeDesc;
    @SerializedName("ordersn") private String orderSn;
    @SerializedName("userid") private String userId;
    @SerializedName("changetime") private String changeTime;
    @SerializedName("changetypetext") private String changeTypeText;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getUserId() {
        return userId;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public String getChangeTypeText() {
        return changeTypeText;
    }

    public OrderBalanceLogBean() {
    }

    /**
     * Left empty, so the given JsonObject is not used by this class.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObj) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The seven strings are written in a fixed order that the Parcel constructor below must mirror
     * field for field; adding a field means updating both places in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.amount);
        dest.writeString(this.changeDesc);
        dest.writeString(this.orderSn);
        dest.writeString(this.userId);
        dest.writeString(this.changeTime);
        dest.writeString(this.changeTypeText);
    }

    /**
     * Reads back in the same order writeToParcel used; a mismatch would shift values into the
     * wrong fields rather than fail.
     */
    protected OrderBalanceLogBean(Parcel in) {
        this.id = in.readString();
        this.amount = in.readString();
        this.changeDesc = in.readString();
        this.orderSn = in.readString();
        this.userId = in.readString();
        this.changeTime = in.readString();
        this.changeTypeText = in.readString();
    }

    public static final Parcelable.Creator<OrderBalanceLogBean> CREATOR = new Parcelable.Creator< OrderBalanceLogBean >() {
        @Override
        public OrderBalanceLogBean createFromParcel(Parcel source) {
            return new OrderBalanceLogBean(source);
        }

        @Override
        public OrderBalanceLogBean[] newArray(int size) {
            return new OrderBalanceLogBean[size];
        }

    };
}
