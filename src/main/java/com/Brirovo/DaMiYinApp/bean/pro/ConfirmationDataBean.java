/*
 * Holds an order's serial number, id and payment status as strings, set by Gson or by the setters
 * and carried between components as a Parcelable. paymentCompleted reads the status. The parcel
 * constructor must read the three fields in writeToParcel's order.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public class ConfirmationDataBean extends BaseBean implements Parcelable {
    /**
     * ordersn : HH20210126193700765665
     * orderid : 6139
     * pay_status : 1
     */

    private String ordersn;
    private String orderid;
    private String pay_status;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPay_status() {
        return pay_status;
    }

    /**
     * True only when the status is exactly "2"; "1", null or "2 " all give false.
     */
    public boolean paymentCompleted() {
        return "2".equals(pay_status);
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public ConfirmationDataBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ordersn);
        dest.writeString(this.orderid);
        dest.writeString(this.pay_status);
    }

    /**
     * Reads ordersn, orderid, pay_status in the order written; reordering either side would swap
     * their values.
     */
    protected ConfirmationDataBean(Parcel in) {
        this.ordersn = in.readString();
        this.orderid = in.readString();
        this.pay_status = in.readString();
    }

    public static final Creator<ConfirmationDataBean> CREATOR = new Creator<ConfirmationDataBean>() {
        @Override
        public ConfirmationDataBean createFromParcel(Parcel source) {
            return new ConfirmationDataBean(source);
        }

        @Override
        public ConfirmationDataBean[] newArray(int size) {
            return new ConfirmationDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * There is nothing nested, so each data element passed in by the parent's adaptation is left
     * unchanged.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }
}
