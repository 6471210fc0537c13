/*
 * Wraps the category response: the base server result fields plus a data array of
 * CategoryInfoDataBean. Gson fills the list, and adapterJsonArray passes the data key to the base
 * helper. When parcelled, the base fields come first and then the list. The Parcel constructor
 * must match that order by calling super(in) before reading data.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeCategoryServerResult extends BaseServerResult {

    /**
     * Each element carries its own subcategory list, so a Parcel round trip nests two levels of
     * typed lists.
     */
    @SerializedName("data")
    private List<CategoryInfoDataBean> data;

    public List<CategoryInfoDataBean> getData() {
        return data;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        // Key and element sample must agree with the field above; a different key would leave this
        // hook pointing at a JSON member other than the one Gson maps to data.
        handleJsonArrayData(jsonObject, "data", new CategoryInfoDataBean());
    }

    public HomeCategoryServerResult() {}

    /********************************************************************
     *                                                                  *
     *               Getter/setter above & parcelable below             *
     *                                                                  *
     ********************************************************************/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first, and the list follows. The Parcel constructor
        // relies on this exact order.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    protected HomeCategoryServerResult(Parcel in) {
        super(in);
        // Elements are rebuilt with CategoryInfoDataBean.CREATOR, which in turn rebuilds each
        // nested subcategory list.
        this.data = in.createTypedArrayList(CategoryInfoDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HomeCategoryServerResult> CREATOR = new Parcelable
            .Creator<HomeCategoryServerResult>() {

        @Override
        public HomeCategoryServerResult createFromParcel(Parcel source) {
            return new HomeCategoryServerResult(source);
        }

        @Override
        public HomeCategoryServerResult[] newArray(int size) {
            return new HomeCategoryServerResult[size];
        }
    };
}
