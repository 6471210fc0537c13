/*
 * Parsed result of the detail and field requests. It holds the "data" array as a list of item
 * beans and can travel through a Parcel. The presenter reads this list and may replace it through
 * setDatas.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomerDatailServerResult extends BaseServerResult {
    @SerializedName("data")
    private ArrayList<CustomerDetailItemDataBean> mDatas;

    public ArrayList<CustomerDetailItemDataBean> getDatas() {
        return mDatas;
    }

    public void setDatas(ArrayList<CustomerDetailItemDataBean> datas) {
        mDatas = datas;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject object) {
        // Passes the "data" key and an empty item as the element prototype to the base class's
        // array handling.
        handleJsonArrayData(object, "data", new CustomerDetailItemDataBean());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, and the Parcel constructor reads it back in the same
        // position, so the two must stay in step.
        dest.writeTypedList(this.mDatas);
    }

    public CustomerDatailServerResult() {
    }

    protected CustomerDatailServerResult(Parcel in) {
        super(in);
        this.mDatas = in.createTypedArrayList(CustomerDetailItemDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CustomerDatailServerResult> CREATOR = new Parcelable.Creator<CustomerDatailServerResult>() {
        @Override
        public CustomerDatailServerResult createFromParcel(Parcel source) {
            return new CustomerDatailServerResult(source);
        }

        @Override
        public CustomerDatailServerResult[] newArray(int size) {
            return new CustomerDatailServerResult[size];
        }
    };
}
