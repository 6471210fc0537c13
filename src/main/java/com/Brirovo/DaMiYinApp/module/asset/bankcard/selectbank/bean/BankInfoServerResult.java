/*
 * Wraps a server list of BankInfoDataBean items in the shared list-result base class. It gives
 * that class a factory for empty items and the item CREATOR. All parceling is passed to the
 * superclass, so whatever super writes, super(in) reads back.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean;

import android.os.Parcel;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class BankInfoServerResult extends BaseListServerResult<BankInfoDataBean> {

    @Override
    public BankInfoDataBean getItemObject() {
        return new BankInfoDataBean();
    }

    @Override
    public Creator<BankInfoDataBean> getItemCreator() {
        // Hands over the item's own creator so that items in the list can be rebuilt from a
        // Parcel.
        return BankInfoDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public BankInfoServerResult() {
    }

    protected BankInfoServerResult(Parcel in) {
        super(in);
    }

    public static final Creator<BankInfoServerResult> CREATOR = new Creator<BankInfoServerResult>() {
        @Override
        public BankInfoServerResult createFromParcel(Parcel source) {
            return new BankInfoServerResult(source);
        }

        @Override
        public BankInfoServerResult[] newArray(int size) {
            return new BankInfoServerResult[size];
        }
    };
}
