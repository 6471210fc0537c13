/*
 * Parcelable bean for one business-type entry, filled by Gson from the "labelid" and "labelname"
 * keys and carried between components as a Parcel.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 描    述：营业类型
 */
public class BusinessTypeDataBean extends BaseBean {

    public static final Parcelable.Creator<BusinessTypeDataBean> CREATOR = new Parcelable.Creator<BusinessTypeDataBean>() {
        @Override
        public BusinessTypeDataBean createFromParcel(Parcel source) {
            return new BusinessTypeDataBean(source);
        }

        @Override
        public BusinessTypeDataBean[] newArray(int size) {
            return new BusinessTypeDataBean[size];
        }
    };

    @SerializedName("labelid")
    private String bussinessId;

    @SerializedName("labelname")
    private String bussinessName;

    public String getBussinessId() {
        return bussinessId;
    }

    public String getBussinessName() {
        return bussinessName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id and then the name; the Parcel constructor below must read them in this same
     * order, or the two values swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bussinessId);
        dest.writeString(this.bussinessName);
    }

    public BusinessTypeDataBean() {
    }

    /**
     * Used by CREATOR; it mirrors writeToParcel field by field.
     */
    protected BusinessTypeDataBean(Parcel in) {
        this.bussinessId = in.readString();
        this.bussinessName = in.readString();
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject json) {

    }
}
