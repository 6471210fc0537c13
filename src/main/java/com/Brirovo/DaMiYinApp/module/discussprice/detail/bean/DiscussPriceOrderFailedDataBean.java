/*
 * Holds four string values from a failed discuss-price order and moves them through a Parcel.
 * DiscussPriceOrderFailedServerResult rebuilds lists of these beans with CREATOR. The write order
 * (xqid, yjid, supplierprice, supplierexpectday) is also the read order in the Parcel constructor.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

public class DiscussPriceOrderFailedDataBean extends BaseBean {

    /**
     * These fields are package-private rather than private, so classes in this package can read
     * them directly as well as through the getters.
     */
    String xqid, yjid, supplierprice, supplierexpectday;

    public String getXqid() {
        return xqid;
    }

    public String getYjid() {
        return yjid;
    }

    public String getSupplierprice() {
        return supplierprice;
    }

    public String getSupplierexpectday() {
        return supplierexpectday;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.xqid);
        dest.writeString(this.yjid);
        dest.writeString(this.supplierprice);
        dest.writeString(this.supplierexpectday);
    }

    public DiscussPriceOrderFailedDataBean() {
    }

    protected DiscussPriceOrderFailedDataBean(Parcel in) {
        this.xqid = in.readString();
        this.yjid = in.readString();
        this.supplierprice = in.readString();
        this.supplierexpectday = in.readString();
    }

    public static final Parcelable.Creator<DiscussPriceOrderFailedDataBean> CREATOR = new Parcelable.Creator<DiscussPriceOrderFailedDataBean>() {
        @Override
        public DiscussPriceOrderFailedDataBean createFromParcel(Parcel source) {
            return new DiscussPriceOrderFailedDataBean(source);
        }

        @Override
        public DiscussPriceOrderFailedDataBean[] newArray(int size) {
            return new DiscussPriceOrderFailedDataBean[size];
        }
    };

    /**
     * Empty: this bean adds no extra handling of JSON arrays.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject objJson) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
