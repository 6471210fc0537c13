/*
 * Holds one supplier entry from a list response, with Gson's SerializedName mapping the server
 * keys onto fields, and offers getters plus two derived values for display. It is also Parcelable.
 * The Parcel constructor reads the eight string fields in the same order that writeToParcel writes
 * them, and CREATOR rebuilds instances through that constructor.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ShareSelectSupplierDataBean extends BaseBean {
    @SerializedName("id")
    private String customerId;      //经销商用户id
    @SerializedName("company_id")
    private String companyId;       //工厂id
    /**
     * Kept as the raw server string; isDefaultCompany() turns it into a boolean.
     */
    @SerializedName("isdefault")
    private String isDefaultCompany;    //是否默认工厂
    @SerializedName("suppliername")
    private String supplierName;    //店铺名
    @SerializedName("cityname")
    private String cityName;        //市
    @SerializedName("districtname")
    private String districtName;    //区

    @SerializedName("customer_name")
    private  String mCustomerName;   //经销商姓名
    @SerializedName("mobile_phone")
    private  String mCustomerPhone; //手机号码
    public String getCustomerName() {
        return mCustomerName;
    }

    public void setCustomerName(String customerName) {
        mCustomerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        mCustomerPhone = customerPhone;
    }

    public String getCustomerPhone() {
        return mCustomerPhone;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Joins city and district after a fixed label by plain concatenation, so city A and district B
     * give 所在地区：A-B.
     */
    public String getSupplierLocation(){
        return "所在地区：" + cityName +"-" + districtName;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Only the exact string 1 counts as default; null, empty, 0 or any other value give false, and
     * calling equals on the literal means a null field cannot throw.
     */
    public boolean isDefaultCompany() {
        return "1".equals(isDefaultCompany);
    }

    /**
     * The override has no body, so this bean does no JSON adaptation of its own here.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonArray) {

    }

    public ShareSelectSupplierDataBean() {
    }


    /**
     * Reads in the same sequence writeToParcel writes; reordering one side without the other would
     * swap values between fields, such as city and district.
     */
    protected ShareSelectSupplierDataBean(Parcel in) {
        this.supplierName = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
        this.customerId = in.readString();
        this.companyId = in.readString();
        this.isDefaultCompany = in.readString();
        this.mCustomerName = in.readString();
        this.mCustomerPhone = in.readString();

    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.supplierName);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
        dest.writeString(this.customerId);
        dest.writeString(this.companyId);
        dest.writeString(this.isDefaultCompany);
        dest.writeString(this.mCustomerName);
        dest.writeString(this.mCustomerPhone);
    }

    public static final Parcelable.Creator<ShareSelectSupplierDataBean> CREATOR = new Parcelable.Creator<ShareSelectSupplierDataBean>() {
        @Override
        public ShareSelectSupplierDataBean createFromParcel(Parcel source) {
            return new ShareSelectSupplierDataBean(source);
        }

        @Override
        public ShareSelectSupplierDataBean[] newArray(int size) {
            return new ShareSelectSupplierDataBean[size];
        }
    };


}
