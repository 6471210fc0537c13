/*
 * Specialises the generic list result for billing rows. It gives the base class a factory for
 * empty BillingDetailDataBean items and the bean's Parcel creator. It adds no fields of its own,
 * so parceling is left wholly to the base class, and CREATOR rebuilds an instance through the
 * Parcel constructor.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class BillingDetailListServerResult extends BaseListServerResult<BillingDetailDataBean> {

    @Override
    public BillingDetailDataBean getItemObject() {
        return new BillingDetailDataBean();
    }

    @Override
    public Parcelable.Creator<BillingDetailDataBean> getItemCreator() {
        return BillingDetailDataBean.CREATOR;
    }

    /**
     * With no fields of its own, only the base state is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public BillingDetailListServerResult() {
    }

    protected BillingDetailListServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BillingDetailListServerResult> CREATOR = new Parcelable.Creator<BillingDetailListServerResult>() {
        @Override
        public BillingDetailListServerResult createFromParcel(Parcel source) {
            return new BillingDetailListServerResult(source);
        }

        @Override
        public BillingDetailListServerResult[] newArray(int size) {
            return new BillingDetailListServerResult[size];
        }
    };
}
