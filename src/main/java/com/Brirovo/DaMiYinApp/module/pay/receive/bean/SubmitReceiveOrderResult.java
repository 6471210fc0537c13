/*
 * Server reply to an order submission that can be written to and read from a Parcel. The base list
 * result handles its items as ReceiveOrderInfoBean, getting a fresh item from getItemObject and a
 * parcel reader from getItemCreator. writeToParcel and the Parcel constructor both defer to the
 * base class, so the parcel layout is the base class's own.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class SubmitReceiveOrderResult extends BaseListServerResult<ReceiveOrderInfoBean> {

    public static final Parcelable.Creator<SubmitReceiveOrderResult> CREATOR = new Parcelable.Creator<SubmitReceiveOrderResult>() {
        @Override
        public SubmitReceiveOrderResult createFromParcel(Parcel in) {
            return new SubmitReceiveOrderResult(in);
        }

        @Override
        public SubmitReceiveOrderResult[] newArray(int size) {
            return new SubmitReceiveOrderResult[size];
        }
    };

    @Override
    public ReceiveOrderInfoBean getItemObject() {
        return new ReceiveOrderInfoBean();
    }

    @Override
    public Parcelable.Creator<ReceiveOrderInfoBean> getItemCreator() {
        return ReceiveOrderInfoBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public SubmitReceiveOrderResult() {
    }

    /**
     * Used by CREATOR, and reads back exactly what the base class wrote.
     */
    protected SubmitReceiveOrderResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
