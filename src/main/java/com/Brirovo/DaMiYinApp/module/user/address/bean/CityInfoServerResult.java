/*
 * Wraps the server's region-tree response, in which the JSON key "data" holds the top-level
 * CityInfoDataBean nodes and each node may carry nested children. The object parcels the base
 * result fields first and then the list, and the Parcel constructor reads them back in that same
 * order.
 */
package com.Brirovo.DaMiYinApp.module.user.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityInfoServerResult extends BaseServerResult {

    /**
     * 实现Parcelable接口
     */
    public static final Parcelable.Creator<CityInfoServerResult> CREATOR = new Parcelable.Creator<CityInfoServerResult>() {
        @Override
        public CityInfoServerResult createFromParcel(Parcel source) {
            return new CityInfoServerResult(source);
        }

        @Override
        public CityInfoServerResult[] newArray(int size) {
            return new CityInfoServerResult[size];
        }
    };
    @SerializedName("data")
    private List<CityInfoDataBean> cityInfo;

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonData) {
        handleJsonArrayData(jsonData, "data", new CityInfoDataBean());
    }

    /**
     * Returns only the top-level regions; deeper levels are reached through each node's getSon.
     */
    public List<CityInfoDataBean> getCityInfo() {
        return cityInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.cityInfo);
    }

    public CityInfoServerResult() {
    }

    protected CityInfoServerResult(Parcel in) {
        super(in);
        // Reading through CityInfoDataBean.CREATOR rebuilds each node's children recursively.
        this.cityInfo = in.createTypedArrayList(CityInfoDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
