package com.Brirovo.DaMiYinApp.module.user.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 收货地址
 */
public class AddressDataBean extends BaseBean {

    public static final Parcelable.Creator<AddressDataBean> CREATOR = new Parcelable.Creator<AddressDataBean>() {
        @Override
        public AddressDataBean createFromParcel(Parcel source) {
            return new AddressDataBean(source);
        }

        @Override
        public AddressDataBean[] newArray(int size) {
            return new AddressDataBean[size];
        }
    };

    @SerializedName("address_id")
    private String addressId;

    private String consignee;

    private String mobile;

    private String province;

    private String city;

    private String district;

    @SerializedName("province_name")
    private String provinceName;

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("district_name")
    private String districtName;

    private String address;

    @SerializedName("region_id")
    private String regionId;

    // 1 为默认地址
    @SerializedName("def_addr")
    private int defAddr;

    public AddressDataBean() {
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegionId() {
        return regionId;
    }

    public boolean isDefaultAddress() {
        return defAddr == 1;
    }

    public void setIsDefaultAddress(boolean isDefault) {
        this.defAddr = isDefault ? 1 : 0;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addressId);
        dest.writeString(this.consignee);
        dest.writeString(this.mobile);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
        dest.writeString(this.address);
        dest.writeString(this.regionId);
        dest.writeInt(this.defAddr);
    }

    protected AddressDataBean(Parcel in) {
        this.addressId = in.readString();
        this.consignee = in.readString();
        this.mobile = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
        this.address = in.readString();
        this.regionId = in.readString();
        this.defAddr = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
