/*
 * Wraps the inquiry order list response: Gson maps the "data" array into DiscussPriceOrderDataBean
 * items and the "reddot" string into an unread-message flag. Parcel data is the base result's
 * fields first and then this class's fields, in a fixed order.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DiscussPriceOrderServerResult extends BaseServerResult {
    @SerializedName("data")
    private ArrayList<DiscussPriceOrderDataBean> orderList;
    @SerializedName("reddot")
    private String hasNewMessage;

    @Override
    protected void adapterJsonArray(@NonNull JsonObject resultData) {
        // Passes the "data" key with an empty order bean to the base class's array handling.
        handleJsonArrayData(resultData, "data", new DiscussPriceOrderDataBean());
    }

    public ArrayList<DiscussPriceOrderDataBean> getOrderList() {
        return orderList;
    }

    public boolean hasNewMessage() {
        // Only the exact string "1" counts as new messages, so null or "0" give false.
        return "1".equals(hasNewMessage);
    }

    public DiscussPriceOrderServerResult() {

    }

    protected DiscussPriceOrderServerResult(Parcel in) {
        // The base fields come first because writeToParcel calls super first. Both methods must
        // keep the list and then the flag in this order.
        super(in);
        orderList = in.createTypedArrayList(DiscussPriceOrderDataBean.CREATOR);
        hasNewMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The list is written through each order's own writeToParcel.
        dest.writeTypedList(orderList);
        dest.writeString(hasNewMessage);
    }

    public static final Parcelable.Creator<DiscussPriceOrderServerResult> CREATOR = new Parcelable.Creator<DiscussPriceOrderServerResult>() {
        @Override
        public DiscussPriceOrderServerResult createFromParcel(Parcel in) {
            return new DiscussPriceOrderServerResult(in);
        }

        @Override
        public DiscussPriceOrderServerResult[] newArray(int size) {
            return new DiscussPriceOrderServerResult[size];
        }
    };
}
