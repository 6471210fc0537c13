/*
 * Binds the generic list-result base to PaymentWayResultBean items by supplying a blank item and
 * that bean's Parcelable creator. It adds no fields, so both writing and reading a Parcel are left
 * to the base.
 */
package com.Brirovo.DaMiYinApp.module.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class PaymentWayServierResult extends BaseListServerResult<PaymentWayResultBean> {
    @NonNull
    @Override
    public PaymentWayResultBean getItemObject() {
        return new PaymentWayResultBean();
    }

    @NonNull
    @Override
    public Parcelable.Creator<PaymentWayResultBean> getItemCreator() {
        return PaymentWayResultBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public PaymentWayServierResult() {
    }

    protected PaymentWayServierResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentWayServierResult> CREATOR = new Creator<PaymentWayServierResult>() {
        @Override
        public PaymentWayServierResult createFromParcel(Parcel source) {
            return new PaymentWayServierResult(source);
        }

        @Override
        public PaymentWayServierResult[] newArray(int size) {
            return new PaymentWayServierResult[size];
        }
    };
}
