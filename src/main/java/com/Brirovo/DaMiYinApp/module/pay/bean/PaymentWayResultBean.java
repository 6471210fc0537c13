/*
 * Carries the server's cashier-desk data for an order: the amount, a list of payment ways as
 * bank-card beans, a list of pay-for items, share title, content, link and SMS text, an official
 * field and a notice. The payment-way array is handed to the base helper during JSON adaptation.
 * All nine fields go through a Parcel in one fixed order.
 */
package com.Brirovo.DaMiYinApp.module.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.recharge.bean.RechargePayForDataBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentWayResultBean extends BaseBean {

    @SerializedName("orderamount")
    private String orderAmount;
    @SerializedName("payment_way")
    private List<BankCardDataBean> paymentWay;
    @SerializedName("title")
    private String payShareTitle;
    @SerializedName("content")
    private String payShareContent;
    @SerializedName("shareurl")
    private String payShareUrl;
    @SerializedName("mobilemsg")
    private String payShareSms;
    @SerializedName("official")
    private String official;
    @SerializedName("payment_for")
    private List<RechargePayForDataBean> paymentFor ;

    private String cashierdesknotice;

    public String getCashierdesknotice() {
        return cashierdesknotice;
    }

    public List<RechargePayForDataBean> getPaymentFor() {
        return paymentFor;
    }

    public String getOfficial() {
        return official;
    }

    /**
     * official is the only field with a setter, so it can be changed after parsing.
     */
    public void setOfficial(String official) {
        this.official = official;
    }

    public String getPayShareSms() {
        return payShareSms;
    }

    public String getPayShareTitle() {
        return payShareTitle;
    }

    public String getPayShareContent() {
        return payShareContent;
    }

    public String getPayShareUrl() {
        return payShareUrl;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public List<BankCardDataBean> getPaymentWay() {
        return paymentWay;
    }

    /**
     * Passes the "payment_way" key and a blank BankCardDataBean to the inherited helper. These
     * match the paymentWay field's serialized name and element type. payment_for gets no such
     * handling here.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject serverData) {
        handleJsonArrayData(serverData,"payment_way",new BankCardDataBean());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The constructor below must read in exactly this order: amount, the two typed lists, four
     * share strings, official, then notice. Swapping or adding a field on only one side would
     * shift every later read. This order differs from the field declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderAmount);
        dest.writeTypedList(this.paymentWay);
        dest.writeTypedList(this.paymentFor);
        dest.writeString(this.payShareTitle);
        dest.writeString(this.payShareContent);
        dest.writeString(this.payShareUrl);
        dest.writeString(this.payShareSms);
        dest.writeString(this.official);
        dest.writeString(this.cashierdesknotice);
    }

    public PaymentWayResultBean() {
    }

    protected PaymentWayResultBean(Parcel in) {
        this.orderAmount = in.readString();
        // createTypedArrayList rebuilds each list with its element type's CREATOR, pairing with
        // writeTypedList above. A list written as null is read back as null.
        this.paymentWay = in.createTypedArrayList(BankCardDataBean.CREATOR);
        this.paymentFor = in.createTypedArrayList(RechargePayForDataBean.CREATOR);
        this.payShareTitle = in.readString();
        this.payShareContent = in.readString();
        this.payShareUrl = in.readString();
        this.payShareSms = in.readString();
        this.official = in.readString();
        this.cashierdesknotice = in.readString();
    }

    public static final Parcelable.Creator<PaymentWayResultBean> CREATOR = new Parcelable.Creator<PaymentWayResultBean>() {
        @Override
        public PaymentWayResultBean createFromParcel(Parcel source) {
            return new PaymentWayResultBean(source);
        }

        @Override
        public PaymentWayResultBean[] newArray(int size) {
            return new PaymentWayResultBean[size];
        }
    };
}
