/*
 * Wraps the reply to a target submission: the base server result plus a data list of
 * SalesmanUserInfoDataBean. When parcelled, it writes the base part first and then the list, and
 * reads them back in that order.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 提交设置目标返回值
 */

public class SettingTargetServerResult extends BaseServerResult {

    @SerializedName("data")
    private List<SalesmanUserInfoDataBean> mSalesmanInfo;

    public List<SalesmanUserInfoDataBean> getSalesmanInfo() {
        return mSalesmanInfo;
    }

    public SettingTargetServerResult() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        // Passes the data key and an empty SalesmanUserInfoDataBean to the base class's
        // handleJsonArrayData, as PerformanceAnalysisDataBean does for salesman_list.
        handleJsonArrayData(jsonObject, "data", new SalesmanUserInfoDataBean());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.mSalesmanInfo);
    }

    protected SettingTargetServerResult(Parcel in) {
        super(in);
        // createTypedArrayList matches writeTypedList in writeToParcel and rebuilds each element
        // through SalesmanUserInfoDataBean.CREATOR.
        this.mSalesmanInfo = in.createTypedArrayList(SalesmanUserInfoDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SettingTargetServerResult> CREATOR = new Parcelable.Creator<SettingTargetServerResult>() {
        @Override
        public SettingTargetServerResult createFromParcel(Parcel source) {
            return new SettingTargetServerResult(source);
        }

        @Override
        public SettingTargetServerResult[] newArray(int size) {
            return new SettingTargetServerResult[size];
        }
    };
}
