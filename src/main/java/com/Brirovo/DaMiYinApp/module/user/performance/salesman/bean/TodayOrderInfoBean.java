/*
 * Models one order in the salesman's list of today's orders. Gson fills the fields from JSON using
 * the serialized names, and the Parcel constructor fills them when the bean is passed between
 * Android components. The getters return the stored strings unchanged, except the amount, which is
 * formatted on each read. writeToParcel and the Parcel constructor must handle the seven strings
 * in the same order.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 销售今日业绩数据
 */

public class TodayOrderInfoBean extends BaseBean {

    @SerializedName("userid")
    private String userId;

    @SerializedName("orderid")
    private String orderId;

    @SerializedName("ordersn")
    private String orderSn;

    @SerializedName("realname")
    private String realName;

    @SerializedName("mobilephone")
    private String mobilePhone;

    @SerializedName("orderamount")
    private String orderAmount;

    @SerializedName("supplier_name")
    private String supplierName;

    public String getUserId() {
        return userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getOrderAmount() {
        // The raw server string stays in the field, so parceling keeps the unformatted value and
        // only callers of this getter see the formatted amount.
        return NumberFormatUtil.formatStringAmount(orderAmount);
    }

    public String getSupplierName() {
        return supplierName;
    }

    /*****************************adapter***************************/

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    /*********************************Parcelable****************************************************/

    public static final Parcelable.Creator<TodayOrderInfoBean> CREATOR = new Parcelable.Creator<TodayOrderInfoBean>() {
        @Override
        public TodayOrderInfoBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields back in write order.
            return new TodayOrderInfoBean(source);
        }

        @Override
        public TodayOrderInfoBean[] newArray(int size) {
            return new TodayOrderInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor. A new field has to be added
        // at the same position in both places.
        dest.writeString(this.userId);
        dest.writeString(this.orderId);
        dest.writeString(this.orderSn);
        dest.writeString(this.realName);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.orderAmount);
        dest.writeString(this.supplierName);
    }

    public TodayOrderInfoBean() {
    }

    /**
     * Reads the strings in the exact order writeToParcel wrote them. A mismatch would not fail;
     * values would quietly land in the wrong fields.
     */
    protected TodayOrderInfoBean(Parcel in) {
        this.userId = in.readString();
        this.orderId = in.readString();
        this.orderSn = in.readString();
        this.realName = in.readString();
        this.mobilePhone = in.readString();
        this.orderAmount = in.readString();
        this.supplierName = in.readString();
    }
}
