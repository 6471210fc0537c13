/*
 * A server result wrapper whose list items are BillDetailDataBean, giving a flat list of bill
 * entries. It gives the BaseListServerResult base class a new BillDetailDataBean and that class's
 * CREATOR, and the base class's own writeToParcel and Parcel constructor handle all parceling.
 * BillHistoryResultBean does the same for grouped BillHistoryDataBean items.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class BillHistoryDetailResultBean extends BaseListServerResult<BillDetailDataBean> {

    @Override
    public BillDetailDataBean getItemObject() {
        // Returns a new instance on every call rather than a shared one.
        return new BillDetailDataBean();
    }

    @Override
    public Parcelable.Creator<BillDetailDataBean> getItemCreator() {
        // This creator must match the item type given in the generic parameter, or items read from
        // a parcel will be built as the wrong class.
        return BillDetailDataBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields of its own; all data is written by the base class.
        super.writeToParcel(dest, flags);
    }

    public BillHistoryDetailResultBean() {
    }

    protected BillHistoryDetailResultBean(Parcel in) {
        // Reading is left to the base class, which has to mirror its own writeToParcel.
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BillHistoryDetailResultBean> CREATOR = new Parcelable.Creator<BillHistoryDetailResultBean>() {
        @Override
        public BillHistoryDetailResultBean createFromParcel(Parcel source) {
            return new BillHistoryDetailResultBean(source);
        }

        @Override
        public BillHistoryDetailResultBean[] newArray(int size) {
            return new BillHistoryDetailResultBean[size];
        }
    };
}
