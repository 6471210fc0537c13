/*
 * Holds the address list returned by the server and lets it travel between Android components as a
 * Parcelable. The JSON key "data" fills mAddressList through the base class's array handling. The
 * parcel methods append that list after whatever the base class writes, and read it back in the
 * same order.
 */
package com.Brirovo.DaMiYinApp.module.user.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressListServerResult extends BaseServerResult {
    /**
     * 实现Parcelable接口
     */
    public static final Parcelable.Creator<AddressListServerResult> CREATOR = new Parcelable.Creator<AddressListServerResult>() {
        @Override
        public AddressListServerResult createFromParcel(Parcel source) {
            return new AddressListServerResult(source);
        }

        @Override
        public AddressListServerResult[] newArray(int size) {
            return new AddressListServerResult[size];
        }
    };
    @SerializedName("data")
    private List<AddressDataBean> mAddressList;

    public List<AddressDataBean> getAddressList() {
        return mAddressList;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonData) {
        handleJsonArrayData(jsonData, "data", new AddressDataBean());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first because the Parcel constructor calls super(in) before reading
        // the list, and it must read the bytes in the order they were written.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mAddressList);
    }

    public AddressListServerResult() {
    }

    protected AddressListServerResult(Parcel in) {
        super(in);
        this.mAddressList = in.createTypedArrayList(AddressDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
