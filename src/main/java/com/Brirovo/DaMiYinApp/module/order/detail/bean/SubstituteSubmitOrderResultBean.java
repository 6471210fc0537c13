/*
 * Parcelable result of a substitute order confirmation, carrying an order id and number, a payment
 * URL, and wenan, title and content strings. The Parcel constructor reads the six fields in the
 * same order writeToParcel writes them, so adding a field means changing both in step. CREATOR
 * rebuilds instances from a parcel, and SubstituteSubmitOrderServerResult hands it to its base
 * class as the item creator.
 */
package com.Brirovo.DaMiYinApp.module.order.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

/**
 * Description: 代提交订单结果
 */
public class SubstituteSubmitOrderResultBean extends BaseBean {

    private String orderid;
    private String ordersn;
    private String payurl;
    private String wenan;
    private String title;
    private String content;

    /**
     * Title and content have no setters; among these members only the Parcel constructor assigns
     * them.
     */
    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public String getWenan() {
        return wenan;
    }

    public void setWenan(String wenan) {
        this.wenan = wenan;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject json) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor: orderid, ordersn, payurl,
        // wenan, title, content.
        dest.writeString(this.orderid);
        dest.writeString(this.ordersn);
        dest.writeString(this.payurl);
        dest.writeString(this.wenan);
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    /**
     * This no-argument constructor is what SubstituteSubmitOrderServerResult.getItemObject returns
     * as a blank item.
     */
    public SubstituteSubmitOrderResultBean() {
    }

    protected SubstituteSubmitOrderResultBean(Parcel in) {
        this.orderid = in.readString();
        this.ordersn = in.readString();
        this.payurl = in.readString();
        this.wenan = in.readString();
        this.title = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<SubstituteSubmitOrderResultBean> CREATOR = new Parcelable.Creator<SubstituteSubmitOrderResultBean>() {
        @Override
        public SubstituteSubmitOrderResultBean createFromParcel(Parcel source) {
            return new SubstituteSubmitOrderResultBean(source);
        }

        @Override
        public SubstituteSubmitOrderResultBean[] newArray(int size) {
            return new SubstituteSubmitOrderResultBean[size];
        }
    };
}
