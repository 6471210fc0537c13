/*
 * Holds the order amounts after a successful bargain as strings and parcels them in a fixed field
 * order. Two boolean getters turn the platform and supplier discount strings into yes/no checks
 * through parseAmount.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

/**
 * 议价成功后的订单金额
 */
public class OrderBean extends BaseBean {

    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    private String sub_total;

    private String discount_price_total;

    private String order_amount;

    private String plan_discount;

    private String supplier_discount;

    public OrderBean() {
    }

    public String getSub_total() {
        return sub_total;
    }

    public String getDiscount_price_total() {
        return discount_price_total;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    // 平台优惠有值
    public boolean getIsPlanDiscount() {
        // Only a value above zero counts, so a negative discount string reads as no discount.
        return parseAmount(plan_discount) > 0;
    }

    public String getPlan_discount() {
        return plan_discount;
    }

    // 商家优惠有值
    public boolean getIsSupplierDiscoun() {
        return parseAmount(supplier_discount) > 0;
    }

    /**
     * Any value that fails to parse returns 0: null throws NullPointerException, and "" or "abc"
     * throw NumberFormatException, both caught. So "5.00" gives 5.0 and a true check, while
     * "0.00", "" or null give false. "NaN" parses, but NaN > 0 is false.
     */
    private static double parseAmount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getSupplier_discount() {
        return supplier_discount;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings are written in the order the Parcel constructor reads them. Changing one
        // side alone shifts every later field.
        dest.writeString(this.sub_total);
        dest.writeString(this.discount_price_total);
        dest.writeString(this.order_amount);
        dest.writeString(this.plan_discount);
        dest.writeString(this.supplier_discount);
    }

    protected OrderBean(Parcel in) {
        this.sub_total = in.readString();
        this.discount_price_total = in.readString();
        this.order_amount = in.readString();
        this.plan_discount = in.readString();
        this.supplier_discount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
