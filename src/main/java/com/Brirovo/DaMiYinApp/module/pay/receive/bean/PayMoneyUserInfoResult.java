/*
 * Typed list-result wrapper for the user-existence check, with PayMoneyUserInfoBean as its item
 * type. getItemObject and getItemCreator give the base class a fresh item and the item's
 * Parcelable creator. Parceling of the result itself is left entirely to BaseListServerResult.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class PayMoneyUserInfoResult extends BaseListServerResult<PayMoneyUserInfoBean> {

    @Override
    public PayMoneyUserInfoBean getItemObject() {
        // Each call returns a new empty bean.
        return new PayMoneyUserInfoBean();
    }

    @Override
    public Creator<PayMoneyUserInfoBean> getItemCreator() {
        // The item creator lets the base class rebuild items when the result is unparceled.
        return PayMoneyUserInfoBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PayMoneyUserInfoResult() {
    }

    protected PayMoneyUserInfoResult(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<PayMoneyUserInfoResult> CREATOR = new Parcelable.Creator<PayMoneyUserInfoResult>() {
        @Override
        public PayMoneyUserInfoResult createFromParcel(Parcel source) {
            return new PayMoneyUserInfoResult(source);
        }

        @Override
        public PayMoneyUserInfoResult[] newArray(int size) {
            return new PayMoneyUserInfoResult[size];
        }
    };
}
