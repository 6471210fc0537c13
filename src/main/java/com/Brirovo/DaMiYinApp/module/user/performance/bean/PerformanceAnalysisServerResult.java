/*
 * Wraps the performance-analysis response: the base server result plus its data object as a
 * PerformanceAnalysisDataBean. When parcelled, it writes the base part first and the bean after
 * it, and reads them back in the same order.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 业绩分析接口返回值
 */

public class PerformanceAnalysisServerResult extends BaseServerResult {

    @SerializedName("data")
    private PerformanceAnalysisDataBean mData;

    /**
     * Empty because this level has no list field to hand to the base class. The salesman list is
     * handled inside PerformanceAnalysisDataBean's own adapterJsonArray.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }

    public PerformanceAnalysisDataBean getData() {
        return mData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mData, flags);
    }

    public PerformanceAnalysisServerResult() {
    }

    protected PerformanceAnalysisServerResult(Parcel in) {
        super(in);
        // Reads in the order writeToParcel wrote, using the bean's class loader so readParcelable
        // can find its CREATOR.
        this.mData = in.readParcelable(PerformanceAnalysisDataBean.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PerformanceAnalysisServerResult> CREATOR = new Parcelable.Creator<PerformanceAnalysisServerResult>() {
        @Override
        public PerformanceAnalysisServerResult createFromParcel(Parcel source) {
            return new PerformanceAnalysisServerResult(source);
        }

        @Override
        public PerformanceAnalysisServerResult[] newArray(int size) {
            return new PerformanceAnalysisServerResult[size];
        }
    };
}
