/*
 * Holds the data part of an SMS code reply. Gson fills three string fields and maps the JSON key
 * user_id to userId. The Parcelable methods copy the same three fields in a fixed order, so the
 * bean can pass through a Parcel. Only verify has a getter.
 */
package com.Brirovo.DaMiYinApp.module.user.register.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class SmsCodeDataBean extends BaseBean {

    private String certificate;
    @SerializedName("user_id")
    private String userId;
    private String verify;

    public String getVerify() {
        return verify;
    }

    /**
     * Left empty, so only Gson's field mapping fills this bean.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order certificate, userId, verify must match the read order in the Parcel
     * constructor; changing one without the other swaps field values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.certificate);
        dest.writeString(this.userId);
        dest.writeString(this.verify);
    }

    public SmsCodeDataBean() {
    }

    protected SmsCodeDataBean(Parcel in) {
        this.certificate = in.readString();
        this.userId = in.readString();
        this.verify = in.readString();
    }

    public static final Parcelable.Creator<SmsCodeDataBean> CREATOR = new Parcelable.Creator<SmsCodeDataBean>() {
        @Override
        public SmsCodeDataBean createFromParcel(Parcel source) {
            return new SmsCodeDataBean(source);
        }

        @Override
        public SmsCodeDataBean[] newArray(int size) {
            return new SmsCodeDataBean[size];
        }
    };
}
