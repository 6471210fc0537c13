/*
 * Wraps the response to a successful bargain. The data array is parcelled as a list after the base
 * result's fields, but callers get only its first element.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import com.google.gson.JsonObject;

@SuppressLint("ParcelCreator")
public class DiscussPriceOrderedServerResult extends BaseServerResult {

    @SerializedName(value = "data")
    private ArrayList<DiscussPriceOrderedDataBean> orderList;

    /**
     * Treats the data array as a single record: returns element 0, or null when the list is null
     * or empty, so callers must handle null.
     */
    public DiscussPriceOrderedDataBean getOrderList() {
        return (orderList != null && orderList.size() > 0)
               ? orderList.get(0) : null;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        // Registers the data key with an empty DiscussPriceOrderedDataBean as the element type, so
        // that class's own field mapping applies to each entry.
        handleJsonArrayData(jsonObject, "data", new DiscussPriceOrderedDataBean());
    }

    public DiscussPriceOrderedServerResult() {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Base fields first, then the list, mirroring the constructor's super(in) call followed by
        // createTypedArrayList.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.orderList);
    }

    protected DiscussPriceOrderedServerResult(Parcel in)
    {
        super(in);
        this.orderList = in.createTypedArrayList(DiscussPriceOrderedDataBean.CREATOR);
    }

    public static final Parcelable.Creator<DiscussPriceOrderedServerResult> CREATOR = new Parcelable.Creator<DiscussPriceOrderedServerResult>() {
        @Override
        public DiscussPriceOrderedServerResult createFromParcel(Parcel source) {
            return new DiscussPriceOrderedServerResult(source);
        }

        @Override
        public DiscussPriceOrderedServerResult[] newArray(int size) {
            return new DiscussPriceOrderedServerResult[size];
        }
    };
}
