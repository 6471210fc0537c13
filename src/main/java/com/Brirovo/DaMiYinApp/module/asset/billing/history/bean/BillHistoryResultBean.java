/*
 * A server result wrapper whose list items are BillHistoryDataBean, the grouped history with day
 * lists and income and expenditure totals. It gives the BaseListServerResult base class a new item
 * and BillHistoryDataBean's CREATOR, and leaves all parceling to the base class. It mirrors
 * BillHistoryDetailResultBean, which carries flat BillDetailDataBean entries instead.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class BillHistoryResultBean extends BaseListServerResult<BillHistoryDataBean> {

    @Override
    public BillHistoryDataBean getItemObject() {
        // A new instance is returned on every call.
        return new BillHistoryDataBean();
    }

    @Override
    public Parcelable.Creator<BillHistoryDataBean> getItemCreator() {
        // This creator has to be BillHistoryDataBean's to match the generic parameter; it rebuilds
        // the nested day and detail lists as well.
        return BillHistoryDataBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No extra fields are written here, so the parcel layout is entirely the base class's.
        super.writeToParcel(dest, flags);
    }

    public BillHistoryResultBean() {
    }

    protected BillHistoryResultBean(Parcel in) {
        // The base class reads exactly what its writeToParcel wrote.
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BillHistoryResultBean> CREATOR = new Parcelable.Creator<BillHistoryResultBean>() {
        @Override
        public BillHistoryResultBean createFromParcel(Parcel source) {
            return new BillHistoryResultBean(source);
        }

        @Override
        public BillHistoryResultBean[] newArray(int size) {
            return new BillHistoryResultBean[size];
        }
    };
}
