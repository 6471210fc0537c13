/*
 * Specializes the generic list result for order details by supplying OrderInfoBean as the item
 * type: getItemObject returns a fresh instance and getItemCreator returns OrderInfoBean.CREATOR,
 * both for use by BaseListServerResult. Parceling adds no fields of its own and defers entirely to
 * the base class.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class OrderDetailServerResult extends BaseListServerResult<OrderInfoBean> {

    @Override
    public OrderInfoBean getItemObject() {
        return new OrderInfoBean();
    }

    @Override
    public Parcelable.Creator<OrderInfoBean> getItemCreator() {
        return OrderInfoBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public OrderDetailServerResult() {
    }

    /**
     * Relies on the base constructor to read exactly what super.writeToParcel wrote, since neither
     * side adds anything here.
     */
    protected OrderDetailServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderDetailServerResult> CREATOR = new Parcelable.Creator<OrderDetailServerResult>() {
        @Override
        public OrderDetailServerResult[] newArray(int size) {
            return new OrderDetailServerResult[size];
        }

        @Override
        public OrderDetailServerResult createFromParcel(Parcel source) {
            return new OrderDetailServerResult(source);
        }
    };
}
