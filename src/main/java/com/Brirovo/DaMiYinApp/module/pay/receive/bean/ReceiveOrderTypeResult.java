/*
 * Typed list-result wrapper whose items are ReceiveMoneyTypeResultBean; queryCollectOrderDetail
 * parses its reply into this class. The base class gets new items from getItemObject and rebuilds
 * parceled items with getItemCreator. Writing and reading the result's own parcel is done entirely
 * by BaseListServerResult.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class ReceiveOrderTypeResult extends BaseListServerResult<ReceiveMoneyTypeResultBean> {

    @Override
    public ReceiveMoneyTypeResultBean getItemObject() {
        return new ReceiveMoneyTypeResultBean();
    }

    @Override
    public Creator<ReceiveMoneyTypeResultBean> getItemCreator() {
        // The base class uses this creator when it restores the item list from a parcel.
        return ReceiveMoneyTypeResultBean.CREATOR;
    }

    public ReceiveOrderTypeResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected ReceiveOrderTypeResult(Parcel source) {
        super(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ReceiveOrderTypeResult> CREATOR = new Parcelable.Creator<ReceiveOrderTypeResult>() {
        @Override public ReceiveOrderTypeResult createFromParcel(Parcel source) {
            return new ReceiveOrderTypeResult(source);
        }

        @Override public ReceiveOrderTypeResult[] newArray(int size) {
            return new ReceiveOrderTypeResult[size];
        }
    };

}
