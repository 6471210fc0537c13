/*
 * Wraps a server response whose data array holds bargaining orders. getOrderList exposes the list,
 * and the list is carried across Parcel boundaries after the fields written by the base result.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import com.google.gson.JsonObject;

public class DiscussPriceOrderServerResult extends BaseServerResult {

    @SerializedName(value = "data")
    private ArrayList<DiscussPriceOrderDataBean> orderList;

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        // Names the data key and passes an empty DiscussPriceOrderDataBean as the element type,
        // matching the list mapped by @SerializedName.
        handleJsonArrayData(jsonObject, "data", new DiscussPriceOrderDataBean());
    }

    /**
     * Returns the stored list itself, which is null if it was never filled.
     */
    public ArrayList<DiscussPriceOrderDataBean> getOrderList() {
        return orderList;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Base fields are written first and the constructor calls super(in) first, so both sides
        // stay aligned before the order list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.orderList);
    }

    public DiscussPriceOrderServerResult() {

    }

    protected DiscussPriceOrderServerResult(Parcel in)
    {
        super(in);
        this.orderList = in.createTypedArrayList(DiscussPriceOrderDataBean.CREATOR);
    }

    public static final Parcelable.Creator<DiscussPriceOrderServerResult> CREATOR = new Parcelable.Creator<DiscussPriceOrderServerResult>() {
        @Override
        public DiscussPriceOrderServerResult createFromParcel(Parcel source) {
            return new DiscussPriceOrderServerResult(source);
        }

        @Override
        public DiscussPriceOrderServerResult[] newArray(int size) {
            return new DiscussPriceOrderServerResult[size];
        }
    };
}
