/*
 * Wraps the server reply to an inquiry submission, whose "data" array Gson maps into order beans.
 * Callers read only the first order through getOrderData. The base result's fields are parcelled
 * first, then the order list.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscussPriceSubmitServerResult extends BaseServerResult {
    @SerializedName("data")
    private List<DiscussPriceOrderDataBean> orderData;

    public DiscussPriceOrderDataBean getOrderData() {
        // Returns the first order or null when the list is missing or empty, so callers must check
        // for null. Entries after the first are ignored.
        if (orderData != null && orderData.size() > 0) {
            return orderData.get(0);
        }
        return null;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject resultData) {
        // Passes the "data" key with an empty order bean to the base class's array handling, the
        // same way the list result does.
        handleJsonArrayData(resultData, "data", new DiscussPriceOrderDataBean());
    }

    public DiscussPriceSubmitServerResult() {

    }

    protected DiscussPriceSubmitServerResult(Parcel in) {
        // Reads the base fields before the list because writeToParcel writes super's fields first.
        super(in);
        orderData = in.createTypedArrayList(DiscussPriceOrderDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(orderData);
    }

    public static final Parcelable.Creator<DiscussPriceSubmitServerResult> CREATOR = new Parcelable.Creator<DiscussPriceSubmitServerResult>() {
        @Override
        public DiscussPriceSubmitServerResult createFromParcel(Parcel in) {
            return new DiscussPriceSubmitServerResult(in);
        }

        @Override
        public DiscussPriceSubmitServerResult[] newArray(int size) {
            return new DiscussPriceSubmitServerResult[size];
        }
    };

}
