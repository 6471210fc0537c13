/*
 * Typed list result whose items are CustomPriceOrderDataBean; the two item hooks tell
 * BaseListServerResult how to create and unparcel each entry, and every Parcel read and write is
 * delegated to the base class.
 */
package com.Brirovo.DaMiYinApp.module.customprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class CustomPriceOrderListSeverResult extends BaseListServerResult<CustomPriceOrderDataBean> {


    @Override
    public CustomPriceOrderDataBean getItemObject() {
        return new CustomPriceOrderDataBean();
    }

    @Override
    public Parcelable.Creator<CustomPriceOrderDataBean> getItemCreator() {
        return CustomPriceOrderDataBean.CREATOR;
    }

    /**
     * Unparcels by passing the Parcel straight to the base constructor, so the field order is
     * defined entirely by BaseListServerResult.
     */
    public static final Parcelable.Creator<CustomPriceOrderListSeverResult> CREATOR
            = new Parcelable.Creator<CustomPriceOrderListSeverResult>() {
        @Override
        public CustomPriceOrderListSeverResult createFromParcel(Parcel in) {
            return new CustomPriceOrderListSeverResult(in);
        }

        @Override
        public CustomPriceOrderListSeverResult[] newArray(int size) {
            return new CustomPriceOrderListSeverResult[size];
        }
    };

    public CustomPriceOrderListSeverResult() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected CustomPriceOrderListSeverResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
