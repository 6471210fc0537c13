/*
 * Server reply carrying a bind flag and a list of card records under "data". parseData first calls
 * adapterJsonArray, which turns a single "data" object into a one-element array so Gson can fill
 * the ArrayList field; the accessors then expose the flag and the list. The parcel form writes the
 * base fields, then the list, then the flag.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankCardInformationResult extends BaseServerResult {
    /**
     * is_bind_bank : 1
     */
    String is_bind_bank;
    /**
     * Bound from the JSON key "data", which adapterJsonArray has already made an array when it
     * held a single object.
     */
    @SerializedName("data")
    ArrayList<BankCardInformationBean> mBankCardInformationBeans;

    public String getIs_bind_bank() {
        return is_bind_bank;
    }

    /**
     * Parses the flag as a double, with 0.0 as the fallback, and requires it to be strictly above
     * 1.0: "2" gives true, while "1", "0" or a null flag give false.
     */
    public boolean isBindBank() {
        return NumberFormatUtil.parseDoubleOr(is_bind_bank, 0.0) > 1.0;
    }

    /**
     * Returns null rather than an empty list when nothing was received, so callers must null-check
     * instead of iterating directly.
     */
    public ArrayList<BankCardInformationBean> getBankCardInformationBean() {
        if (mBankCardInformationBeans != null && mBankCardInformationBeans.size() > 0) {
            return mBankCardInformationBeans;
        }
        return null;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        handleJsonArrayData(jsonObject, SERVER_KEY_DATA, new BankCardInformationBean());
    }

    public BankCardInformationResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.mBankCardInformationBeans);
        dest.writeString(this.is_bind_bank);
    }

    /**
     * The base fields are read first through super, then the list, then the flag, matching
     * writeToParcel.
     */
    protected BankCardInformationResult(Parcel in) {
        super(in);
        this.mBankCardInformationBeans = in.createTypedArrayList(BankCardInformationBean.CREATOR);
        this.is_bind_bank = in.readString();
    }

    public static final Parcelable.Creator<BankCardInformationResult> CREATOR = new Parcelable.Creator<BankCardInformationResult>() {
        @Override
        public BankCardInformationResult createFromParcel(Parcel source) {
            return new BankCardInformationResult(source);
        }

        @Override
        public BankCardInformationResult[] newArray(int size) {
            return new BankCardInformationResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
