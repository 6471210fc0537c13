/*
 * Wraps the daily record list response, with the data array parsed by Gson into
 * DailyRecordListInfoDataBean items. Parceling writes the base result fields first, then the list,
 * and the Parcel constructor reads them in that same order.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 日志返回Bean
 */
public class DailyRecordListServerResult extends BaseServerResult {

    @SerializedName("data")
    private ArrayList<DailyRecordListInfoDataBean> data;

    /**
     * Returns the list itself, which is null when the response had no data key.
     */
    public ArrayList<DailyRecordListInfoDataBean> getData() {
        return data;
    }

    public DailyRecordListServerResult() {
    }

    /**
     * This override adds no handling of its own; the list is mapped by Gson through the field's
     * SerializedName.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject payloadObj) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    protected DailyRecordListServerResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(DailyRecordListInfoDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DailyRecordListServerResult> CREATOR = new Parcelable.Creator<DailyRecordListServerResult>() {
        @Override
        public DailyRecordListServerResult createFromParcel(Parcel source) {
            return new DailyRecordListServerResult(source);
        }

        @Override
        public DailyRecordListServerResult[] newArray(int size) {
            return new DailyRecordListServerResult[size];
        }
    };
}
