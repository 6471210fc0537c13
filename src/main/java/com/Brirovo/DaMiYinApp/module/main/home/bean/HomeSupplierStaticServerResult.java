/*
 * Server response wrapper whose payload is one HomeSupplierStaticDataBean, filled by Gson from the
 * JSON "data" field, that can be passed between Android components as a Parcelable. The Parcel
 * constructor must read in the same order writeToParcel writes: the superclass fields first, then
 * data.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class HomeSupplierStaticServerResult extends BaseServerResult {
    @SerializedName("data")
    private HomeSupplierStaticDataBean data;

    public HomeSupplierStaticDataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Left empty, so this class adds no JSON rewriting to the base result's adaptation step.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject json) {

    }

    public HomeSupplierStaticServerResult() {
    }

    protected HomeSupplierStaticServerResult(Parcel in) {
        super(in);
        // Passes the data bean's class loader so the Parcel can rebuild that bean type.
        this.data = in.readParcelable(HomeSupplierStaticDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<HomeSupplierStaticServerResult> CREATOR = new Parcelable.Creator<HomeSupplierStaticServerResult>() {
        @Override
        public HomeSupplierStaticServerResult createFromParcel(Parcel source) {
            return new HomeSupplierStaticServerResult(source);
        }

        @Override
        public HomeSupplierStaticServerResult[] newArray(int size) {
            return new HomeSupplierStaticServerResult[size];
        }
    };
}
