/*
 * Typed list-result wrapper whose items are PayShareInfoBean. saveCollectOrder selects this class
 * for the qr-sub case. Item creation and item unparceling are supplied through getItemObject and
 * getItemCreator; everything else about parceling is left to BaseListServerResult.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class PayShareServerResult extends BaseListServerResult<PayShareInfoBean> {

    @Override
    public PayShareInfoBean getItemObject() {
        return new PayShareInfoBean();
    }

    @Override
    public Creator<PayShareInfoBean> getItemCreator() {
        // The base class uses this creator to rebuild each share item from a parcel.
        return PayShareInfoBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public PayShareServerResult() {
    }

    protected PayShareServerResult(Parcel source) {
        super(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PayShareServerResult> CREATOR = new Parcelable.Creator<PayShareServerResult>() {
        @Override public PayShareServerResult createFromParcel(Parcel source) {
            return new PayShareServerResult(source);
        }

        @Override public PayShareServerResult[] newArray(int size) {
            return new PayShareServerResult[size];
        }
    };

}
