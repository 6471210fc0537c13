/*
 * Adapts the generic list result to custom price orders: getItemObject supplies a fresh
 * CustomPriceOrderDataBean and getItemCreator supplies the creator BaseListServerResult uses to
 * unparcel each item, while writing and reading the list itself stays in the base class.
 */
package com.Brirovo.DaMiYinApp.module.customprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class CustomPriceOrderDataSeverResult extends BaseListServerResult<CustomPriceOrderDataBean> {

    @Override
    public CustomPriceOrderDataBean getItemObject() {
        return new CustomPriceOrderDataBean();
    }

    @Override
    public Parcelable.Creator<CustomPriceOrderDataBean> getItemCreator() {
        return CustomPriceOrderDataBean.CREATOR;
    }

    /**
     * Rebuilds through the protected Parcel constructor, which hands the whole read to the base
     * class, so it matches what super.writeToParcel wrote.
     */
    public static final Parcelable.Creator<CustomPriceOrderDataSeverResult> CREATOR
            = new Parcelable.Creator<CustomPriceOrderDataSeverResult>() {
        @Override
        public CustomPriceOrderDataSeverResult createFromParcel(Parcel in) {
            return new CustomPriceOrderDataSeverResult(in);
        }

        @Override
        public CustomPriceOrderDataSeverResult[] newArray(int size) {
            return new CustomPriceOrderDataSeverResult[size];
        }
    };

    public CustomPriceOrderDataSeverResult() {}


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected CustomPriceOrderDataSeverResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
