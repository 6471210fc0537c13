/*
 * Wraps the server response for negotiation records and exposes the entries under the JSON key
 * "data" as a list of DiscussPriceRecordBean. adapterJsonArray passes that key to the base class's
 * handleJsonArrayData, with an empty bean as the element template. Parceling writes the base
 * fields first and then the list.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscussPriceRecordServerResult extends BaseServerResult {

    @SerializedName("data")
    private List<DiscussPriceRecordBean> recordData;

    public List<DiscussPriceRecordBean> getRecordData() {
        return recordData;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        handleJsonArrayData(jsonObject, "data", new DiscussPriceRecordBean());
    }

    // region Parcelable
    public DiscussPriceRecordServerResult() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeTypedList(this.recordData);
    }

    /**
     * super(in) must run first because the base fields were written first; the list is then
     * rebuilt with the bean's CREATOR.
     */
    protected DiscussPriceRecordServerResult(Parcel in) {
        super(in);
        this.recordData = in.createTypedArrayList(DiscussPriceRecordBean.CREATOR);
    }

    public static final Parcelable.Creator<DiscussPriceRecordServerResult> CREATOR = new Parcelable.Creator<DiscussPriceRecordServerResult>() {
        @Override
        public DiscussPriceRecordServerResult createFromParcel(Parcel source) {
            return new DiscussPriceRecordServerResult(source);
        }

        @Override
        public DiscussPriceRecordServerResult[] newArray(int size) {
            return new DiscussPriceRecordServerResult[size];
        }
    };
    // endregion

}
