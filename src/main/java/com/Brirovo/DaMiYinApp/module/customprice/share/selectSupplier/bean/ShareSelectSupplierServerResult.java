/*
 * Specialises the generic list response for supplier entries by supplying a fresh
 * ShareSelectSupplierDataBean as the item prototype and that bean's CREATOR as the item creator.
 * All of its own parcelling is delegated to the superclass.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class ShareSelectSupplierServerResult extends BaseListServerResult<ShareSelectSupplierDataBean> {
    @Override
    public ShareSelectSupplierDataBean getItemObject() {
        // Returns a new empty bean on each call rather than a shared instance.
        return new ShareSelectSupplierDataBean ();
    }

    @Override
    public Parcelable.Creator<ShareSelectSupplierDataBean> getItemCreator() {
        return ShareSelectSupplierDataBean.CREATOR;
    }

    public ShareSelectSupplierServerResult() {
    }

    protected ShareSelectSupplierServerResult(Parcel in) {
        // The superclass constructor restores all list state; this class adds nothing of its own
        // to the parcel.
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
    public static final Parcelable.Creator<ShareSelectSupplierServerResult> CREATOR = new Parcelable.Creator<ShareSelectSupplierServerResult>() {
        @Override
        public ShareSelectSupplierServerResult createFromParcel(Parcel source) {
            return new ShareSelectSupplierServerResult(source);
        }

        @Override
        public ShareSelectSupplierServerResult[] newArray(int size) {
            return new ShareSelectSupplierServerResult[size];
        }
    };
}
