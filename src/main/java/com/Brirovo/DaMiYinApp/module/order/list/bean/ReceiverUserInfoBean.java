/*
 * Carries the receiver details of an order as strings: contact name and phone, an id, province,
 * city and district names, a shipping name and a street address. Gson maps them from their JSON
 * keys. Nothing but Gson and the Parcel constructor sets them, and the getters only expose them.
 * For parceling, the eight strings are written in a fixed sequence that the Parcel constructor
 * reads back, and CREATOR uses that constructor to rebuild instances.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ReceiverUserInfoBean extends BaseBean {

    @SerializedName("contactname")
    private String contactName;
    @SerializedName("contactphone")
    private String contactPhone;
    @SerializedName("revicedid")
    private String revicedId;
    @SerializedName("province_name")
    private String provinceName;
    @SerializedName("city_name")
    private String cityName;
    @SerializedName("district_name")
    private String districtName;
    @SerializedName("shippingname")
    private String shippingName;
    /**
     * With no SerializedName annotation, Gson reads this from the JSON key named exactly address.
     */
    private String address;

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getRevicedId() {
        return revicedId;
    }

    public String getAddress() {
        return address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getShippingName() {
        return shippingName;
    }

    /**
     * Empty because every field is a plain string, so there is no array to adapt.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Address is written fourth, between the id and the province, not in declaration order.
        // The constructor below reads it at the same position, and the two sequences must stay
        // identical or later fields shift into the wrong slots.
        dest.writeString(this.contactName);
        dest.writeString(this.contactPhone);
        dest.writeString(this.revicedId);
        dest.writeString(this.address);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
        dest.writeString(this.shippingName);
    }

    public ReceiverUserInfoBean() {
    }

    /**
     * Reads the strings back in writeToParcel's exact sequence; a null written there comes back as
     * null.
     */
    protected ReceiverUserInfoBean(Parcel in) {
        this.contactName = in.readString();
        this.contactPhone = in.readString();
        this.revicedId = in.readString();
        this.address = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
        this.shippingName = in.readString();
    }

    public static final Parcelable.Creator<ReceiverUserInfoBean> CREATOR = new Parcelable.Creator<ReceiverUserInfoBean>() {

        @Override
        public ReceiverUserInfoBean createFromParcel(Parcel parcel) {
            return new ReceiverUserInfoBean(parcel);
        }

        @Override
        public ReceiverUserInfoBean[] newArray(int size) {
            return new ReceiverUserInfoBean[size];
        }
    };
}
