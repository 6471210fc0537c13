/*
 * Holds one marketing-tool entry as five strings read from JSON keys through Gson SerializedName
 * annotations, exposes them through read-only getters, and copies them through a Parcel in a fixed
 * order.
 */
package com.Brirovo.DaMiYinApp.module.customprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 类描述：营销工具Bean
 */

public class CustomPriceSaleToolDataBean extends BaseBean {
    /**
     * Gson matches on the annotated key, not the field name, so a field can be renamed freely but
     * changing a key string stops that value from being filled.
     */
    @SerializedName("sharenuittitle")
    private String saleToolTitle;

    @SerializedName("sharenuitname")
    private String saleToolName;

    @SerializedName("sharenuitflag")
    private String saleToolType;

    @SerializedName("sharenuitflagvalue")
    private String saleToolValue;

    @SerializedName("sharenuittext")
    private String saleToolDescribe;

    public String getSaleToolTitle() {
        return saleToolTitle;
    }

    public String getSaleToolName() {
        return saleToolName;
    }

    public String getSaleToolType() {
        return saleToolType;
    }

    public String getSaleToolValue() {
        return saleToolValue;
    }

    public String getSaleToolDescribe() {
        return saleToolDescribe;
    }

    public CustomPriceSaleToolDataBean() {

    }

    /**
     * Left empty, so this bean adds no extra handling of the raw JSON object beyond the annotated
     * fields.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }


    public static final Parcelable.Creator<CustomPriceSaleToolDataBean> CREATOR
            = new Parcelable.Creator<CustomPriceSaleToolDataBean>() {
        @Override
        public CustomPriceSaleToolDataBean createFromParcel(Parcel source) {
            return new CustomPriceSaleToolDataBean(source);
        }

        @Override
        public CustomPriceSaleToolDataBean[] newArray(int size) {
            return new CustomPriceSaleToolDataBean[size];
        }
    };


    /**
     * Written as title, name, type, value, describe; the Parcel constructor must read in this same
     * order or each string lands in the wrong field, and null strings pass through writeString and
     * readString unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.saleToolTitle);
        dest.writeString(this.saleToolName);
        dest.writeString(this.saleToolType);
        dest.writeString(this.saleToolValue);
        dest.writeString(this.saleToolDescribe);
    }

    /**
     * Mirrors writeToParcel one string at a time; adding a field means adding it at the same
     * position in both methods.
     */
    protected CustomPriceSaleToolDataBean(Parcel in) {
        this.saleToolTitle = in.readString();
        this.saleToolName = in.readString();
        this.saleToolType = in.readString();
        this.saleToolValue = in.readString();
        this.saleToolDescribe = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
