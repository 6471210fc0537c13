/*
 * Response for the list of today's orders, with TodayOrderInfoBean as the item type. Through
 * getItemObject and getItemCreator it gives BaseListServerResult an empty item to fill and the
 * creator for rebuilding items from a Parcel. It adds no state of its own.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

/**
 * 今日下单列表 response
 */

public class TodayOrderServerResult extends BaseListServerResult<TodayOrderInfoBean> {


    @Override
    public TodayOrderInfoBean getItemObject() {
        // Returns a new empty bean on every call, so instances are never shared between items.
        return new TodayOrderInfoBean();
    }

    @Override
    public Parcelable.Creator<TodayOrderInfoBean> getItemCreator() {
        // The items come back from a Parcel as TodayOrderInfoBean through this creator.
        return TodayOrderInfoBean.CREATOR;
    }


    /**************************** Parcelable *****************************************************************/

    public static final Parcelable.Creator<TodayOrderServerResult> CREATOR = new Parcelable.Creator<TodayOrderServerResult>() {
        @Override
        public TodayOrderServerResult createFromParcel(Parcel source) {
            return new TodayOrderServerResult(source);
        }

        @Override
        public TodayOrderServerResult[] newArray(int size) {
            return new TodayOrderServerResult[size];
        }
    };

    public TodayOrderServerResult() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This class has no fields of its own, so parceling is left entirely to the parent. The
        // Parcel constructor likewise only calls super.
        super.writeToParcel(dest, flags);
    }

    protected TodayOrderServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
