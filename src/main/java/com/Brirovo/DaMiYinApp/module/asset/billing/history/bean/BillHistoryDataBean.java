/*
 * Top-level bill history payload. It holds a list of per-day groups taken from the JSON key
 * "bill_list", plus income and expenditure totals as strings. The nesting runs
 * BillHistoryDataBean, then BillDayDataBean, then BillDetailDataBean. Each level writes its child
 * list with writeTypedList and reads it back with the child's CREATOR, so a parcel round trip
 * rebuilds the whole tree. For JSON arrays, the "bill_list" key and a new BillDayDataBean go to
 * the base class's handleJsonArrayData.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillHistoryDataBean extends BaseBean {

    /**
     * Gson fills this from "bill_list"; adapterJsonArray uses the same key, so the two must change
     * together.
     */
    @SerializedName("bill_list")
    private List<BillDayDataBean> data;
    private String income;
    private String expenditure;

    public List<BillDayDataBean> getData() {
        return data;
    }

    public String getIncome() {
        return income;
    }

    public String getExpenditure() {
        return expenditure;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is day list, then income, then expenditure; the Parcel constructor reads in
        // the same order.
        dest.writeTypedList(this.data);
        dest.writeString(this.income);
        dest.writeString(this.expenditure);
    }

    public BillHistoryDataBean() {
    }

    protected BillHistoryDataBean(Parcel in) {
        // Each day group is rebuilt through BillDayDataBean.CREATOR, which in turn rebuilds its
        // detail entries.
        this.data = in.createTypedArrayList(BillDayDataBean.CREATOR);
        this.income = in.readString();
        this.expenditure = in.readString();
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jObj) {
        handleJsonArrayData(jObj, "bill_list", new BillDayDataBean());
    }

    public static final Parcelable.Creator<BillHistoryDataBean> CREATOR = new Parcelable.Creator<BillHistoryDataBean>() {
        @Override
        public BillHistoryDataBean createFromParcel(Parcel source) {
            return new BillHistoryDataBean(source);
        }

        @Override
        public BillHistoryDataBean[] newArray(int size) {
            return new BillHistoryDataBean[size];
        }
    };
}
