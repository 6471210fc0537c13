/*
 * Holds one day's group of bill entries: a date string and the list of BillDetailDataBean items
 * that Gson fills from the JSON key "row". The Parcel methods write the list and then the date,
 * and the Parcel constructor reads them back in that order. For JSON arrays, adapterJsonArray
 * passes the "row" key and a new BillDetailDataBean to the base class's handleJsonArrayData.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

//以天为单位的流水数据
public class BillDayDataBean extends BaseBean {

    /**
     * Gson maps the JSON key "row" to this field, so the field name itself does not have to match
     * the payload.
     */
    @SerializedName("row")
    private List<BillDetailDataBean> data;
    private String date;

    public List<BillDetailDataBean> getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public BillDayDataBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jObj) {
        // The key here must stay the same as the @SerializedName on data.
        handleJsonArrayData(jObj, "row", new BillDetailDataBean());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first and the date second; the Parcel constructor must read in exactly
        // this order.
        dest.writeTypedList(this.data);
        dest.writeString(this.date);
    }

    protected BillDayDataBean(Parcel in) {
        // Each list element is rebuilt through BillDetailDataBean.CREATOR, so that class's write
        // and read order also has to agree.
        this.data = in.createTypedArrayList(BillDetailDataBean.CREATOR);
        this.date = in.readString();
    }

    public static final Parcelable.Creator<BillDayDataBean> CREATOR = new Parcelable.Creator<BillDayDataBean>() {
        @Override
        public BillDayDataBean createFromParcel(Parcel source) {
            return new BillDayDataBean(source);
        }

        @Override
        public BillDayDataBean[] newArray(int size) {
            return new BillDayDataBean[size];
        }
    };
}
