/*
 * Holds a saved collect order together with the data needed to share it. It implements ShareInfo
 * by returning its own title, content, image and SMS text, and it answers getShareUrl with the
 * "collecturl" value. Server fields come in through SerializedName keys. userName, phone, money,
 * type and isCacheData have no key and are filled through setters. qrCodeUrl and orderId/orderSn
 * have getters only. The bean is Parcelable and writes its thirteen fields in one fixed order that
 * the Parcel constructor reads back in the same sequence. isCacheData travels as a single byte.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.base.ShareInfo;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ReceiveOrderInfoBean extends BaseBean implements ShareInfo {

    @SerializedName("title") private String shareTitle;
    @SerializedName("content") private String shareContent;
    private String shareImage;
    /**
     * The link is stored as url. getShareUrl returns it through getUrl, so both getters always
     * give the same value.
     */
    @SerializedName("collecturl") private String url;
    @SerializedName("orderid") private String orderId;
    @SerializedName("ordersn") private String orderSn;

    private String userName;
    private String phone;
    private String money;
    private String type;
    /**
     * This flag has no JSON key and starts false. It is set only through setCacheData.
     */
    private boolean isCacheData;
    /**
     * The JSON key is spelled "qrcodeturl" here and must stay that way to match the response.
     */
    @SerializedName("qrcodeturl")
    private String qrCodeUrl;
    /**
     * The text comes from "mobilemsg" and is exposed to ShareInfo as the SMS share text.
     */
    @SerializedName("mobilemsg")
    private String shareSms;

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public boolean isCacheData() {
        return isCacheData;
    }

    public void setCacheData(boolean cacheData) {
        isCacheData = cacheData;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * There are no array-shaped fields to adapt, so the hook is empty.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getShareTitle() {
        return shareTitle;
    }

    @Override
    public String getShareContent() {
        return shareContent;
    }

    @Override
    public String getShareUrl() {
        // This delegates to getUrl rather than keeping a separate field.
        return getUrl();
    }

    @Override
    public String getShareSms() {
        return shareSms;
    }

    @Override
    public String getShareImage() {
        return shareImage;
    }

    public String getUrl() {
        return url;
    }


    /**
     * Any field added here must be added at the same position in the Parcel constructor; otherwise
     * every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(shareTitle);
        parcel.writeString(shareContent);
        parcel.writeString(shareImage);
        parcel.writeString(url);
        parcel.writeString(orderId);
        parcel.writeString(orderSn);
        parcel.writeString(userName);
        parcel.writeString(phone);
        parcel.writeString(money);
        parcel.writeString(type);
        // A boolean is encoded as byte 1 or 0; the reader treats any non-zero byte as true.
        parcel.writeByte(isCacheData ? (byte) 1 : (byte) 0);
        parcel.writeString(qrCodeUrl);
        parcel.writeString(shareSms);
    }

    public ReceiveOrderInfoBean() {
    }

    protected ReceiveOrderInfoBean(Parcel parcel) {
        shareTitle = parcel.readString();
        shareContent = parcel.readString();
        shareImage = parcel.readString();
        url = parcel.readString();
        orderId = parcel.readString();
        orderSn = parcel.readString();
        userName = parcel.readString();
        phone = parcel.readString();
        money = parcel.readString();
        type = parcel.readString();
        // This is the eleventh value read, matching the single byte written after type.
        isCacheData = parcel.readByte() != 0;
        qrCodeUrl = parcel.readString();
        shareSms = parcel.readString();
    }

    public static final Parcelable.Creator<ReceiveOrderInfoBean> CREATOR = new Parcelable.Creator<ReceiveOrderInfoBean>() {
        @Override
        public ReceiveOrderInfoBean createFromParcel(Parcel parcel) {
            return new ReceiveOrderInfoBean(parcel);
        }

        @Override public ReceiveOrderInfoBean[] newArray(int i) {
            return new ReceiveOrderInfoBean[i];
        }
    };
}
