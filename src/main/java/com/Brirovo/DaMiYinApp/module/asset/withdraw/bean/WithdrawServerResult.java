/*
 * Holds the server response to the exchange request. The base list result reads it, with
 * WithdrawBean as the item type. The presenter takes its data as the WithdrawBean that fills the
 * withdrawal screen.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class WithdrawServerResult extends BaseListServerResult<WithdrawBean> {

    public static final Parcelable.Creator<WithdrawServerResult> CREATOR = new Parcelable.Creator<WithdrawServerResult>() {
        @Override
        public WithdrawServerResult createFromParcel(Parcel source) {
            return new WithdrawServerResult(source);
        }

        @Override
        public WithdrawServerResult[] newArray(int size) {
            return new WithdrawServerResult[size];
        }
    };

    /**
     * The base class uses this blank bean and WithdrawBean.CREATOR to build and parcel its items.
     */
    @Override
    public WithdrawBean getItemObject() {
        return new WithdrawBean();
    }

    @Override
    public Parcelable.Creator<WithdrawBean> getItemCreator() {
        return WithdrawBean.CREATOR;
    }

    /**
     * Only delegates to the base class because this subclass adds no fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public WithdrawServerResult() {
    }

    /**
     * The base class reads everything it wrote, so this constructor has nothing extra to restore.
     */
    protected WithdrawServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
