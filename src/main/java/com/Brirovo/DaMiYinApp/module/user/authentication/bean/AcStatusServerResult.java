/*
 * Extends the BaseServerResult response envelope with a "data" object parsed into
 * AcStatusDataBean. The envelope and the data object are parceled together.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class AcStatusServerResult extends BaseServerResult {

    @SerializedName("data")
    private AcStatusDataBean mData;

    public AcStatusDataBean getData() {
        return mData;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written first, and the Parcel constructor calls super(in)
        // before reading mData, so both sides keep the same order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mData, flags);
    }

    public AcStatusServerResult() {
    }

    protected AcStatusServerResult(Parcel in) {
        super(in);
        // AcStatusDataBean's class loader is passed so the Parcel can locate its CREATOR when it
        // rebuilds the nested bean.
        this.mData = in.readParcelable(AcStatusDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AcStatusServerResult> CREATOR = new Parcelable.Creator<AcStatusServerResult>() {
        @Override
        public AcStatusServerResult createFromParcel(Parcel source) {
            return new AcStatusServerResult(source);
        }

        @Override
        public AcStatusServerResult[] newArray(int size) {
            return new AcStatusServerResult[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JsonObject rootJson) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
