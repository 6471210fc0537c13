/*
 * Server response holding a list of business-type entries that Gson fills from the "data" key. The
 * parent result's fields and the list travel together through Parcel. writeToParcel and the Parcel
 * constructor both handle the parent part first and the list second.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描    述：营业类型
 */
public class BusinessTypeServerResult extends BaseServerResult {

    public static final Parcelable.Creator<BusinessTypeServerResult> CREATOR = new Parcelable.Creator<BusinessTypeServerResult>() {
        @Override
        public BusinessTypeServerResult createFromParcel(Parcel source) {
            return new BusinessTypeServerResult(source);
        }

        @Override
        public BusinessTypeServerResult[] newArray(int size) {
            return new BusinessTypeServerResult[size];
        }
    };

    @SerializedName("data")
    private List<BusinessTypeDataBean> mDatas;

    public List<BusinessTypeDataBean> getDatas() {
        return mDatas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first because the constructor calls super(in) before it reads the
        // list; changing this order would shift every read.
        super.writeToParcel(dest, flags);
        // writeTypedList writes each element through BusinessTypeDataBean.writeToParcel, so the
        // element layout comes from that class.
        dest.writeTypedList(this.mDatas);
    }

    public BusinessTypeServerResult() {
    }

    protected BusinessTypeServerResult(Parcel in) {
        super(in);
        // Rebuilds the list with the element CREATOR; it pairs with writeTypedList above.
        this.mDatas = in.createTypedArrayList(BusinessTypeDataBean.CREATOR);
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject json) {

    }

}
