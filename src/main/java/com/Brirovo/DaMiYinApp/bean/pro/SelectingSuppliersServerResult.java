/*
 * Holds a supplier-selection reply whose items are SuppliersPriceDataBean, leaving parsing and
 * parceling to BaseListServerResult. The class only supplies a blank item and that type's Parcel
 * creator to the base class.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

/**
 * 供应商服务器
 */
public class SelectingSuppliersServerResult extends BaseListServerResult<SuppliersPriceDataBean> {


    /**
     * The item type is SuppliersPriceDataBean, not the SupplierPriceBean class of this package.
     */
    @Override
    public SuppliersPriceDataBean getItemObject() {
        return new SuppliersPriceDataBean();
    }

    @Override
    public Parcelable.Creator<SuppliersPriceDataBean> getItemCreator() {
        // The base class uses this creator to read items back from a Parcel, so it must match the
        // type returned by getItemObject.
        return SuppliersPriceDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No fields of its own; the state lives entirely in the base class.
        super.writeToParcel(dest, flags);
    }

    public SelectingSuppliersServerResult() {
    }

    protected SelectingSuppliersServerResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SelectingSuppliersServerResult> CREATOR = new Parcelable.Creator<SelectingSuppliersServerResult>() {
        @Override
        public SelectingSuppliersServerResult createFromParcel(Parcel source) {
            return new SelectingSuppliersServerResult(source);
        }

        @Override
        public SelectingSuppliersServerResult[] newArray(int size) {
            return new SelectingSuppliersServerResult[size];
        }
    };
}
