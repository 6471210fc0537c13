/*
 * Describes one channel entry as a type code string plus a display name, with predicates that
 * compare the code to fixed values. Two of the predicates choose their value from
 * AppConfig.isFirstLaunch. markIsQrPayMoney turns an entry into a pay entry that carries scanned
 * QR data. After that call, getType reports "7" while the stored type keeps the pay code. All four
 * fields, including the QR data, go through a Parcel in one order.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.scan.PayResultAction;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class HomeChannelInfoBean extends BaseBean {

    @SerializedName("channeltype")
    private String type;
    @SerializedName("channelname")
    private String name;
    /**
     * Among the shown methods, only markIsQrPayMoney sets this. It stays false otherwise, unless a
     * Parcel restores true.
     */
    private boolean isQrPay = false;
    private PayResultAction.QrPayDataBean qrPayDataBean;

    public HomeChannelInfoBean() {}

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    public PayResultAction.QrPayDataBean getQrPayDataBean() {
        return qrPayDataBean;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isScanQr() {
        return "7".equals(type);
    }

    public boolean isReceiveMoneyCode() {
        return "8".equals(type);
    }

    public boolean isReceiveMoney() {
        // With isFirstLaunch true, only "3" matches; with it false, only "1" does. The same entry
        // can give a different answer if the flag changes between calls.
        return (AppConfig.isFirstLaunch ? "3" : "1").equals(type);
    }

    public boolean isPayMoney() {
        // Same pattern as isReceiveMoney: "4" when isFirstLaunch is true, "2" when it is false.
        return (AppConfig.isFirstLaunch ? "4" : "2").equals(type);
    }

    /**
     * 转为付款，并标记其为扫描的付款二维码
     * @param data 付款二维码数据
     */
    public void markIsQrPayMoney(PayResultAction.QrPayDataBean data) {
        // Picks the code isPayMoney currently accepts, so isPayMoney returns true right after this
        // call as long as isFirstLaunch does not change.
        this.type = AppConfig.isFirstLaunch ? "4" : "2";
        this.name = "付款";
        this.isQrPay = true;
        this.qrPayDataBean = data;
    }

    public boolean isQrPay() {
        return isQrPay;
    }

    public boolean isSaleOrder() {
        return "5".equals(type);
    }

    public boolean isBuyOrder() {
        return "6".equals(type);
    }

    public String getType() {
        // When isQrPay is set, this reports "7" even though the field holds the pay code. isScanQr
        // reads the field, not this getter, so after markIsQrPayMoney it returns false while
        // getType returns "7".
        return isQrPay ? "7" : type;
    }

    public String getName() {
        return name;
    }

    /**
     * Parcelable
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.name);
        // The boolean is stored as one byte, 1 or 0, and read back with a != 0 test.
        dest.writeByte(this.isQrPay ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.qrPayDataBean, flags);
    }

    protected HomeChannelInfoBean(Parcel in) {
        this.type = in.readString();
        this.name = in.readString();
        this.isQrPay = in.readByte() != 0;
        // Uses QrPayDataBean's class loader to rebuild the nested Parcelable. A null written by
        // writeParcelable comes back as null.
        this.qrPayDataBean = in.readParcelable(PayResultAction.QrPayDataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HomeChannelInfoBean> CREATOR = new Parcelable
            .Creator<HomeChannelInfoBean>() {

        @Override
        public HomeChannelInfoBean createFromParcel(Parcel source) {
            return new HomeChannelInfoBean(source);
        }

        @Override
        public HomeChannelInfoBean[] newArray(int size) {
            return new HomeChannelInfoBean[size];
        }
    };
}
