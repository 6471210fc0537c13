/*
 * Wraps a client-list response, holding the data array of MyClientListInfoDataBean rows next to
 * whatever BaseServerResult keeps. Parceling writes the base fields first and the typed list after
 * them, and the Parcel constructor reads them back in that order.
 */
package com.Brirovo.DaMiYinApp.module.user.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 功　能 我的客户列表实体
 */

public class MyClientListServerResult extends BaseServerResult {

    @Override
    protected void adapterJsonArray(@NonNull JsonObject data) {

    }

    public static final Parcelable.Creator<MyClientListServerResult> CREATOR = new Parcelable.Creator<MyClientListServerResult>() {
        public MyClientListServerResult createFromParcel(Parcel source) {
            return new MyClientListServerResult(source);
        }

        public MyClientListServerResult[] newArray(int size) {
            return new MyClientListServerResult[size];
        }
    };

    @SerializedName("data")
    private ArrayList<MyClientListInfoDataBean> data;

    public MyClientListServerResult() {

    }

    public ArrayList<MyClientListInfoDataBean> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first so that super(in) consumes its fields before
        // createTypedArrayList reads the rows.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    protected MyClientListServerResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(MyClientListInfoDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
