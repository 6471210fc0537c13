/*
 * Wraps the JSON "data" object of a version check response as an UpdateDataBean on top of the
 * shared server result fields from BaseServerResult. It parcels the base part first and then the
 * nested bean.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class UpdateServerResult extends BaseServerResult {

    /**
     * Package-private and filled from the "data" key. It stays null when the response has no data
     * object.
     */
    @SerializedName("data")
    UpdateDataBean updateData;

    public UpdateDataBean getUpdateData() {
        return updateData;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject fullJsonObject) {
    }

    public UpdateServerResult() {
    }


    /**
     * The superclass writes its fields first, so the Parcel constructor must call super(in) before
     * reading updateData.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.updateData, flags);
    }

    protected UpdateServerResult(Parcel in) {
        super(in);
        this.updateData = in.readParcelable(UpdateDataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UpdateServerResult> CREATOR = new Parcelable.Creator<UpdateServerResult>() {
        @Override
        public UpdateServerResult createFromParcel(Parcel source) {
            return new UpdateServerResult(source);
        }

        @Override
        public UpdateServerResult[] newArray(int size) {
            return new UpdateServerResult[size];
        }
    };
}
