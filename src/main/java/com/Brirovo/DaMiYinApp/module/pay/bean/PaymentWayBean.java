/*
 * Describes one payment option from the server: Gson-mapped pay id, code, name and balance, plus
 * bank-account details and a UI selection flag. Display getters format text: the pay name gains a
 * second line for two known codes, and the masked account number is cut to its visible characters
 * and wrapped with the type. Only the four serialized-name fields pass through a Parcel.
 */
package com.Brirovo.DaMiYinApp.module.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class PaymentWayBean extends BaseBean{
    @SerializedName("payid")
    private String payId;
    @SerializedName("paycode")
    private String payCode;
    @SerializedName("payname")
    private String payName;
    @SerializedName("usermoney")
    private String userMoney;

    public String getPayId() {
        return payId;
    }

    public String getPayCode() {
        return payCode;
    }

    /**
     * None of these account fields, nor the selection flag, are parceled, so an instance rebuilt
     * from a Parcel has them null, 0 or false.
     */
    private String bid;
    private String accountname;
    private String accountnum;
    private int typenum;
    private String type;
    private String accountbank;
    private String icon;
    private int usepaystatus;
    private String account_num_scret;


    public String getBid() {
        return bid;
    }

    public String getAccountname() {
        return accountname;
    }

    public String getAccountnum() {
        return accountnum;
    }

    public String getType() {
        return type;
    }

    public int getTypenum() {
        return typenum;
    }

    public String getAccountbank() {
        return accountbank;
    }

    public int getUsepaystatus() {
        return usepaystatus;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Strips every asterisk and space from the stored masked number and overwrites the field, then
     * wraps what is left with type. For type "Bank" and "**** **** 1234", the result is
     * "Bank(1234)". Because the field keeps the stripped value, later calls return the same text.
     * A null or empty value gives "".
     */
    public String  getAccount_num_scret() {
        if (TextUtils.isEmpty(account_num_scret)){
            return "";
        }
        try {
            account_num_scret=account_num_scret.replaceAll("\\*","");
            account_num_scret=  account_num_scret.replaceAll(" ","");
            return type + "(" + account_num_scret + ")";
        }catch (Exception E){
            return "";
        }
    }


    /**
     * Starts false, and setWhetherToSelect can only set it to true; clearing it means writing this
     * public field directly.
     */
    public boolean whether_to_select= false;
    public boolean isWhetherToSelect() {
        return whether_to_select;
    }

    public void setWhetherToSelect() {
        this.whether_to_select = true;
    }

    /**
     * For payCode "alipay" or "weixin", the name is followed by a newline and a fixed caption, so
     * the result spans two lines. Any other code returns payName unchanged.
     */
    public String getPayName() {
        if ("alipay".equals(payCode)){
            return payName+"\n支付宝安全支付";
        }else if ("weixin".equals(payCode)){
            return payName+"\n微信安全支付";
        }
        return payName;
    }

    public String getUserMoney() {
        return userMoney;
    }


    @Override
    protected void adapterJsonArray(@NonNull JsonObject serverData) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payId);
        dest.writeString(this.payCode);
        dest.writeString(this.payName);
        dest.writeString(this.userMoney);
    }

    public PaymentWayBean() {
    }

    protected PaymentWayBean(Parcel in) {
        this.payId = in.readString();
        this.payCode = in.readString();
        this.payName = in.readString();
        this.userMoney = in.readString();
    }

    public static final Parcelable.Creator<PaymentWayBean> CREATOR = new Parcelable.Creator<PaymentWayBean>() {
        @Override
        public PaymentWayBean createFromParcel(Parcel source) {
            return new PaymentWayBean(source);
        }

        @Override
        public PaymentWayBean[] newArray(int size) {
            return new PaymentWayBean[size];
        }
    };
}
