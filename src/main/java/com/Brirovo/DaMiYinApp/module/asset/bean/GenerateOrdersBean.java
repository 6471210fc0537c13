/*
 * Holds the four strings returned when an order is generated: response, ordersn, orderid and
 * account_id. There are no setters, so values come in only through deserialization or the Parcel
 * constructor. writeToParcel and the Parcel constructor share one fixed order, and the two must
 * stay in step.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

public class GenerateOrdersBean extends BaseBean {
    private String response;
    private String ordersn;
    private String orderid;
    private String account_id;

    public String getResponse() {
        return response;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getAccount_id() {
        return account_id;
    }

    public static final Creator<GenerateOrdersBean> CREATOR = new Creator<GenerateOrdersBean>() {
        @Override
        public GenerateOrdersBean createFromParcel(Parcel source) {
            return new GenerateOrdersBean(source);
        }

        @Override
        public GenerateOrdersBean[] newArray(int size) {
            return new GenerateOrdersBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order response, ordersn, orderid, account_id is the Parcel layout that the
        // constructor mirrors; reordering one side only would swap values between fields.
        dest.writeString(this.response);
        dest.writeString(this.ordersn);
        dest.writeString(this.orderid);
        dest.writeString(this.account_id);
    }

    /**
     * Leaves all four fields null; used as the empty item by
     * GenerateOrdersServerResult.getItemObject.
     */
    public GenerateOrdersBean() {
    }

    /**
     * Reads back positionally in the same order that writeToParcel used.
     */
    protected GenerateOrdersBean(Parcel in) {
        this.response = in.readString();
        this.ordersn = in.readString();
        this.orderid = in.readString();
        this.account_id = in.readString();
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
