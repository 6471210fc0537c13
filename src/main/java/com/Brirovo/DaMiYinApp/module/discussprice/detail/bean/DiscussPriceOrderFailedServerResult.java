/*
 * Wraps a server response whose data is a list of failed-order beans and exposes only the first of
 * them. Parcelling writes the base result first and the list after it. The Parcel constructor
 * reads them back in that order, through super(in) and the bean's CREATOR.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DiscussPriceOrderFailedServerResult extends BaseServerResult {

    /**
     * Filled from the response key data. It may be null or empty when the server sends no items.
     */
    @SerializedName("data")
    private ArrayList<DiscussPriceOrderFailedDataBean> orderData;

    /**
     * Returns element 0, or null if the list is null or empty; for example, an empty data array
     * gives null.
     */
    public DiscussPriceOrderFailedDataBean getOrderData() {
        if (null != orderData && orderData.size() > 0) {
            return orderData.get(0);
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.orderData);
    }

    public DiscussPriceOrderFailedServerResult() {
    }

    protected DiscussPriceOrderFailedServerResult(Parcel in) {
        super(in);
        this.orderData = in.createTypedArrayList(DiscussPriceOrderFailedDataBean.CREATOR);
    }

    public static final Parcelable.Creator<DiscussPriceOrderFailedServerResult> CREATOR = new Parcelable.Creator<DiscussPriceOrderFailedServerResult>() {
        @Override
        public DiscussPriceOrderFailedServerResult createFromParcel(Parcel source) {
            return new DiscussPriceOrderFailedServerResult(source);
        }

        @Override
        public DiscussPriceOrderFailedServerResult[] newArray(int size) {
            return new DiscussPriceOrderFailedServerResult[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JsonObject objJson) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
