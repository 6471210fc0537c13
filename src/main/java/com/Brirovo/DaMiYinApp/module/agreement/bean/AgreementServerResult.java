/*
 * Wraps the server's response to an agreement request: Gson maps the "data" object to an
 * AgreementDataBean, which AgreementPresenter passes to the view.
 */
package com.Brirovo.DaMiYinApp.module.agreement.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class AgreementServerResult extends BaseServerResult {

    /**
     * Stays null if the response has no "data" key.
     */
    @SerializedName("data")
    private AgreementDataBean mData;

    public AgreementDataBean getData() {
        return mData;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject result) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The nested bean is written as a Parcelable so that the constructor can rebuild it with
        // readParcelable, using AgreementDataBean's class loader to find its CREATOR.
        dest.writeParcelable(this.mData, flags);
    }

    public AgreementServerResult() {

    }

    protected AgreementServerResult(Parcel in) {
        super(in);
        this.mData = in.readParcelable(AgreementDataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AgreementServerResult> CREATOR = new Parcelable.Creator<AgreementServerResult>() {
        @Override
        public AgreementServerResult createFromParcel(Parcel source) {
            return new AgreementServerResult(source);
        }

        @Override
        public AgreementServerResult[] newArray(int size) {
            return new AgreementServerResult[size];
        }
    };
}
