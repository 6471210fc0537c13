/*
 * Holds one new-customer row, filled from JSON by Gson through its SerializedName keys, and can
 * also be carried in a Parcel. Getters return the stored strings, except getOrderMoney, which
 * formats the amount through NumberFormatUtil each time it is read. writeToParcel and the Parcel
 * constructor handle the same seven fields in the same order. userId is not part of the Parcel, so
 * a copy rebuilt from one has no user id.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class NewCustomerInfoBean extends BaseBean {
    @SerializedName("realname")
    private String name;

    @SerializedName("mobilephone")
    private String phone;

    @SerializedName("ordercount")
    private String orderNum;

    @SerializedName("orderamount")
    private String orderMoney;

    @SerializedName("salesmanname")
    private String salesman;

    @SerializedName("statustext")
    private String acStatus;

    @SerializedName("regtime")
    private String registerTime;

    /**
     * Filled only from the JSON key; this class has no accessor for it.
     */
    @SerializedName("userid")
    private String userId;

    public String getAcStatus() {
        return acStatus;
    }

    public void setAcStatus(String acStatus) {
        this.acStatus = acStatus;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public String getOrderMoney() {
        // The stored value stays raw, so setters and the Parcel keep the server's string; only
        // this read is formatted.
        return NumberFormatUtil.formatStringAmount(orderMoney);
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public NewCustomerInfoBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject object) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly, because Parcel reads values back
        // in the order they were written.
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.orderNum);
        dest.writeString(this.orderMoney);
        dest.writeString(this.salesman);
        dest.writeString(this.acStatus);
        dest.writeString(this.registerTime);
    }

    protected NewCustomerInfoBean(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.orderNum = in.readString();
        this.orderMoney = in.readString();
        this.salesman = in.readString();
        this.acStatus = in.readString();
        this.registerTime = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * Also returned by NewCustomerServerResult.getItemCreator, so list results rebuild their items
     * through it.
     */
    public static final Parcelable.Creator<NewCustomerInfoBean> CREATOR = new Parcelable.Creator<NewCustomerInfoBean>() {
        @Override
        public NewCustomerInfoBean createFromParcel(Parcel source) {
            return new NewCustomerInfoBean(source);
        }

        @Override
        public NewCustomerInfoBean[] newArray(int size) {
            return new NewCustomerInfoBean[size];
        }
    };
}
