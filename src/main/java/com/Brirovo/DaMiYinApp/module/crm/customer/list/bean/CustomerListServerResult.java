/*
 * Wraps the customer list response: the data array becomes CustomerInfoDataBean items, while the
 * base class keeps the common result fields. Parceling writes the base part first, then the list,
 * and the Parcel constructor reads them back in that order.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerListServerResult extends BaseServerResult {

    @SerializedName("data")
    private List<CustomerInfoDataBean> datas;

    @Override
    protected void adapterJsonArray(@NonNull JsonObject payloadObj) {
        // Passes the array key and an empty bean of the element type to the base helper for the
        // data payload.
        handleJsonArrayData(payloadObj, "data", new CustomerInfoDataBean());
    }

    public List<CustomerInfoDataBean> getDatas() {
        return datas;
    }

    public CustomerListServerResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList marks a null list so createTypedArrayList gives null back, meaning
        // getDatas can still return null after a round trip.
        dest.writeTypedList(this.datas);
    }

    protected CustomerListServerResult(Parcel in) {
        super(in);
        this.datas = in.createTypedArrayList(CustomerInfoDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CustomerListServerResult> CREATOR = new Parcelable.Creator<CustomerListServerResult>() {
        @Override
        public CustomerListServerResult createFromParcel(Parcel source) {
            return new CustomerListServerResult(source);
        }

        @Override
        public CustomerListServerResult[] newArray(int size) {
            return new CustomerListServerResult[size];
        }
    };
}
