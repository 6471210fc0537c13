/*
 * Parses a list response whose data array holds DiscussPriceOrderedDataBean items, using the
 * BaseListServerResult machinery. adapterJsonArray points the base class at the data key with a
 * fresh bean. getItemObject and getItemCreator supply the item factory and the Parcel creator, and
 * parcelling is left entirely to the superclass.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;
import com.google.gson.JsonObject;

public class DiscussPriceOrderedServerResult extends BaseListServerResult<DiscussPriceOrderedDataBean> {

    @Override
    protected void adapterJsonArray(@NonNull JsonObject objJson) {
        handleJsonArrayData(objJson, "data", new DiscussPriceOrderedDataBean());
    }

    @Override
    public DiscussPriceOrderedDataBean getItemObject() {
        return new DiscussPriceOrderedDataBean();
    }

    @Override
    public Parcelable.Creator<DiscussPriceOrderedDataBean> getItemCreator() {
        return DiscussPriceOrderedDataBean.CREATOR;
    }


    public DiscussPriceOrderedServerResult() {
    }

    /**
     * The first order of "data", or null when there is none.
     */
    public DiscussPriceOrderedDataBean getOrderList() {
        return getData();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected DiscussPriceOrderedServerResult(Parcel in) {
        super(in);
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

    @Override
    public int describeContents() {
        return 0;
    }
}
