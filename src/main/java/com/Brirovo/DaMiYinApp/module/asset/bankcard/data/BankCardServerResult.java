/*
 * Wraps the server's list response whose items are bank card beans, telling the generic base
 * result how to make and unparcel each item. getItemObject supplies an empty bean and
 * getItemCreator supplies the bean's CREATOR, while parcel writing and reading are left to the
 * base class. The edit presenter casts card-detail responses to this type and reads the card
 * through getData.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class BankCardServerResult extends BaseListServerResult<BankCardDataBean> {

    @Override
    public BankCardDataBean getItemObject() {
        return new BankCardDataBean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public BankCardServerResult() {
    }

    protected BankCardServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BankCardServerResult> CREATOR = new Parcelable.Creator<BankCardServerResult>() {
        @Override
        public BankCardServerResult createFromParcel(Parcel source) {
            return new BankCardServerResult(source);
        }

        @Override
        public BankCardServerResult[] newArray(int size) {
            return new BankCardServerResult[size];
        }
    };

    @Override
    public Parcelable.Creator<BankCardDataBean> getItemCreator() {
        return BankCardDataBean.CREATOR;
    }
}
