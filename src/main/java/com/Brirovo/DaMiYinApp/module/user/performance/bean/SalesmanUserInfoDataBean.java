/*
 * Represents one salesman row from the server: id, name, phone, monthly target, today's and this
 * month's sales with their percentages, and contact fields. A target counts as set only when it
 * parses above 0. That one test decides what getMonthTargetString, isSetTargetPrice and both sales
 * getters return. SalesmanTargetAdapter shows these strings directly and keys entered targets by
 * getUserId. The bean can travel in a Parcel.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 业务员信息
 */

public class SalesmanUserInfoDataBean extends BaseBean {

    @SerializedName("userid")
    private String userId;
    @SerializedName("realname")
    private String userName;
    @SerializedName("targetprice")
    private String monthTarget;
    @SerializedName("todayorderamount")
    private String todaySale;
    @SerializedName("todaypercent")
    private String todaySalePercent;
    @SerializedName("orderamount")
    private String monthSale;
    @SerializedName("percent")
    private String monthSalePercent;
    @SerializedName("mobilephone")
    private String mobilePhone;
    @SerializedName("contacts_id")
    private String contactsId;
    @SerializedName("name")
    private String contactsName;

    /**
     * Empty: no field here is a list that needs the base class's array handling.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    public String getMonthTarget() {
        return monthTarget;
    }

    public String getTodaySalePercent() {
        return todaySalePercent;
    }

    public String getMonthSalePercent() {
        return monthSalePercent;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        // Falls back to the phone number when the name is null or empty, so an unnamed salesman's
        // row still shows a label.
        if (TextUtils.isEmpty(userName)){
            return mobilePhone;
        }
        return userName;
    }

    public String getMonthTargetString() {
        // Uses the same test as isSetTargetPrice. A null, "0" or negative target gives the
        // unset_target label; otherwise the formatted amount is returned.
        if (NumberFormatUtil.parseDoubleOr(monthTarget, 0) <= 0) {
            return AppConfig.context.getString(R.string.unset_target);
        }
        return NumberFormatUtil.formatStringAmount(monthTarget);
    }

    public boolean isSetTargetPrice() {
        if (NumberFormatUtil.parseDoubleOr(monthTarget, 0) <= 0) {
            return false;
        }
        return true;
    }

    public String getTodaySale() {
        // With no target above 0, only the formatted amount is returned. With one, the percentage
        // comes first on its own line. Example: todaySalePercent "45%" and todaySale "900" give
        // "45%", a newline, then the formatted 900. getMonthSale follows the same rule with the
        // monthly values.
        if (NumberFormatUtil.parseDoubleOr(monthTarget, 0) <= 0) {
            return NumberFormatUtil.formatStringAmount(todaySale);
        }
        return todaySalePercent + "\n" + NumberFormatUtil.formatStringAmount(todaySale);
    }

    public String getMonthSale() {
        if (NumberFormatUtil.parseDoubleOr(monthTarget, 0) <= 0) {
            return NumberFormatUtil.formatStringAmount(monthSale);
        }
        return monthSalePercent + "\n" + NumberFormatUtil.formatStringAmount(monthSale);
    }

    public String getContactsId() {
        return contactsId;
    }

    public String getContactsName() {
        return contactsName;
    }

    public SalesmanUserInfoDataBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten strings, which the Parcel constructor reads back in the same order.
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.monthTarget);
        dest.writeString(this.todaySale);
        dest.writeString(this.todaySalePercent);
        dest.writeString(this.monthSale);
        dest.writeString(this.monthSalePercent);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.contactsId);
        dest.writeString(this.contactsName);
    }

    protected SalesmanUserInfoDataBean(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.monthTarget = in.readString();
        this.todaySale = in.readString();
        this.todaySalePercent = in.readString();
        this.monthSale = in.readString();
        this.monthSalePercent = in.readString();
        this.mobilePhone = in.readString();
        this.contactsId = in.readString();
        this.contactsName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SalesmanUserInfoDataBean> CREATOR = new Parcelable.Creator<SalesmanUserInfoDataBean>() {
        @Override
        public SalesmanUserInfoDataBean createFromParcel(Parcel source) {
            return new SalesmanUserInfoDataBean(source);
        }

        @Override
        public SalesmanUserInfoDataBean[] newArray(int size) {
            return new SalesmanUserInfoDataBean[size];
        }
    };
}
