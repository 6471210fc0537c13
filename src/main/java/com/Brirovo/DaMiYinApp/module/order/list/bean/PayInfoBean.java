/*
 * Holds an order's payment record (name, time and a status code, all strings filled by Gson from
 * the payname, paytime and paystatus keys) and turns the status code into a paid flag or a display
 * label. writeToParcel and the Parcel constructor move the three strings in the same order, and
 * CREATOR rebuilds instances from that stream.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class PayInfoBean extends BaseBean {

    @SerializedName("payname")
    private String payName;
    @SerializedName("paytime")
    private String payTime;
    @SerializedName("paystatus")
    private String payStatus;

    public String getPayName() {
        return payName;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public boolean isPayed() {
        // Only the exact string "2" counts as paid; null, "0", "1" or any other code gives false.
        return "2".equals(payStatus);
    }

    public String getPaystatustext(){
        // Codes are matched as strings: "0" picks the first label and "1" the second, while
        // everything else, including null and "2", falls through to the third.
        if("0".equals(payStatus)){
            return "未付款";
        }else if("1".equals(payStatus)){
            return "付款中";
        }else{
            return "已付款";
        }
    }

    /**
     * The bean has no list fields, so the array hook does nothing.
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
        // Field order here must match the Parcel constructor, which reads name, time and status
        // back in this sequence.
        dest.writeString(this.payName);
        dest.writeString(this.payTime);
        dest.writeString(this.payStatus);
    }

    public PayInfoBean() {
    }

    protected PayInfoBean(Parcel in) {
        this.payName = in.readString();
        this.payTime = in.readString();
        this.payStatus = in.readString();
    }

    public static final Parcelable.Creator<PayInfoBean> CREATOR = new Parcelable.Creator<PayInfoBean>() {
        @Override
        public PayInfoBean createFromParcel(Parcel parcel) {
            return new PayInfoBean(parcel);
        }

        @Override
        public PayInfoBean[] newArray(int size) {
            return new PayInfoBean[size];
        }
    };
}
