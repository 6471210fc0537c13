/*
 * Wraps a server list of RechargeDetailsBean items in the shared list-result base class. It gives
 * that class a factory for new empty beans and the bean CREATOR for rebuilding items from a
 * Parcel. writeToParcel and the Parcel constructor only call the superclass, so this type adds no
 * parceled fields.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class RechargeDetailsSernerResult extends BaseListServerResult<RechargeDetailsBean> {

    @Override
    public RechargeDetailsBean getItemObject() {
        // Returns a fresh bean with every field null and no nested bankinfo.
        return new RechargeDetailsBean();
    }

    @Override
    public Creator<RechargeDetailsBean> getItemCreator() {
        // The creator's positional constructor also restores each item's portrait list and nested
        // bank card.
        return RechargeDetailsBean.CREATOR;
    }

    public RechargeDetailsSernerResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected RechargeDetailsSernerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RechargeDetailsSernerResult> CREATOR = new Creator<RechargeDetailsSernerResult>() {
        @Override
        public RechargeDetailsSernerResult createFromParcel(Parcel source) {
            return new RechargeDetailsSernerResult(source);
        }

        @Override
        public RechargeDetailsSernerResult[] newArray(int size) {
            return new RechargeDetailsSernerResult[size];
        }
    };
}
