/*
 * Holds the user record returned by the user-existence check: name, mobile number, first-pay flag,
 * status and user type, all kept as strings. The flag accessors compare against fixed string
 * codes: status "1", first-pay "1", user type "3" and user type "5". getShortName picks a masking
 * routine in ReceiveMoneyActivity based on isSupplier(). isEmpty() treats a record without a
 * mobile number as empty. The bean is Parcelable, writing and reading its six fields in one fixed
 * order.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.ReceiveMoneyActivity;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class PayMoneyUserInfoBean extends BaseBean {

    @SerializedName("realname") private String realName;
    /**
     * realNameS has no SerializedName, unlike its neighbors, and is set through setRealNameS.
     */
    private String realNameS;
    @SerializedName("mobilephone") private String mobilePhone;
    @SerializedName("firstpay") private String isFirstPay;
    @SerializedName("status") private String status;
    @SerializedName("usertype") private String userType;

    public String getRealNameS() {
        // Returns "" rather than null when the value is unset or empty.
        return TextUtils.isEmpty(realNameS) ? "" : realNameS;
    }

    public void setRealNameS(String realNameS) {
        this.realNameS = realNameS;
    }

    public boolean isAcStatusPass() {
        // Only the exact string "1" counts as passed; null or any other code gives false.
        return "1".equals(status);
    }

    public boolean isBroker() {
        // userType 5：经纪人
        return "5".equals(userType);
    }

    public boolean isSupplier() {
        return "3".equals(userType);
    }

    public String getRealName() {
        return realName;
    }

    public String getShortName() {
        String shortName = realName;
        if(!TextUtils.isEmpty(shortName)) {
            // Masking runs only for a non-empty name. A null or empty realName is returned
            // unchanged.
            shortName = isSupplier() ? ReceiveMoneyActivity.maskSupplierName(shortName) : ReceiveMoneyActivity.maskName(shortName);
        }
        return shortName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * A user counts as empty when the mobile number is null or "", whatever the other fields hold.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mobilePhone);
    }

    public boolean isFirstPay() {
        return "1".equals(isFirstPay);
    }

    public String getStatus() {
        return status;
    }

    /**
     * No array-shaped JSON needs adapting for this bean, so the hook does nothing.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PayMoneyUserInfoBean() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must match the read order in the Parcel constructor field for field.
        parcel.writeString(realName);
        parcel.writeString(realNameS);
        parcel.writeString(mobilePhone);
        parcel.writeString(isFirstPay);
        parcel.writeString(status);
        parcel.writeString(userType);
    }

    protected PayMoneyUserInfoBean(Parcel parcel) {
        realName = parcel.readString();
        realNameS = parcel.readString();
        mobilePhone = parcel.readString();
        isFirstPay = parcel.readString();
        status = parcel.readString();
        userType = parcel.readString();
    }


    public static final Parcelable.Creator<PayMoneyUserInfoBean> CREATOR = new Parcelable.Creator<PayMoneyUserInfoBean>() {
        @Override
        public PayMoneyUserInfoBean createFromParcel(Parcel parcel) {
            return new PayMoneyUserInfoBean(parcel);
        }

        @Override public PayMoneyUserInfoBean[] newArray(int i) {
            return new PayMoneyUserInfoBean[i];
        }
    };

}
