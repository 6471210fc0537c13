/*
 * Wraps an SMS code reply: the base result fields plus a SmsCodeDataBean read from the JSON key
 * data. When parcelled, the base class writes its fields first and the nested bean follows. The
 * Parcel constructor reads them back in the same order.
 */
package com.Brirovo.DaMiYinApp.module.user.register.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class SmsCodeServerResult extends BaseServerResult {

    @SerializedName("data")
    private SmsCodeDataBean data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields. A null data is written as null and reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    public SmsCodeServerResult() {
    }

    protected SmsCodeServerResult(Parcel in) {
        super(in);
        // The bean's own class loader is passed so the Parcel can find the SmsCodeDataBean
        // CREATOR.
        this.data = in.readParcelable(SmsCodeDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SmsCodeServerResult> CREATOR = new Parcelable.Creator<SmsCodeServerResult>() {
        @Override
        public SmsCodeServerResult createFromParcel(Parcel source) {
            return new SmsCodeServerResult(source);
        }

        @Override
        public SmsCodeServerResult[] newArray(int size) {
            return new SmsCodeServerResult[size];
        }
    };

    public SmsCodeDataBean getData() {
        return data;
    }

    /**
     * Empty, so parsing relies on Gson's field mapping alone.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }
}
