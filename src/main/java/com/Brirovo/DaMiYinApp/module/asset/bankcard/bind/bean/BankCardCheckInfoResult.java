/*
 * Wraps a BankCardCheckInfoBean reply in the BaseListServerResult shape by giving the base class a
 * fresh item instance and the item's CREATOR. Its own parceling is left to the base class.
 * BankCardRequest names it as the reply type for checkAccount and sign.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class BankCardCheckInfoResult extends BaseListServerResult<BankCardCheckInfoBean> {

    @Override
    public BankCardCheckInfoBean getItemObject() {
        return new BankCardCheckInfoBean();
    }

    @Override
    public Parcelable.Creator<BankCardCheckInfoBean> getItemCreator() {
        return BankCardCheckInfoBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public BankCardCheckInfoResult() {
    }

    protected BankCardCheckInfoResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BankCardCheckInfoResult> CREATOR = new Parcelable.Creator<BankCardCheckInfoResult>() {
        @Override
        public BankCardCheckInfoResult createFromParcel(Parcel source) {
            return new BankCardCheckInfoResult(source);
        }

        @Override
        public BankCardCheckInfoResult[] newArray(int size) {
            return new BankCardCheckInfoResult[size];
        }
    };
}
