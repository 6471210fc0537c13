/*
 * Models one row of the user's client list as parsed by Gson, keeping every server value as a
 * String and turning some of them into flags or display text on demand. The Parcelable pieces
 * (CREATOR, writeToParcel and the Parcel constructor) let a row travel between Android components,
 * and they must write and read the eleven fields in one fixed order.
 */
package com.Brirovo.DaMiYinApp.module.user.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 功　能 我的客户列表实体
 */

public class MyClientListInfoDataBean extends BaseBean {

    @Override
    protected void adapterJsonArray(@NonNull JsonObject object) {

    }

    /**
     * Required by the Parcelable contract; createFromParcel hands the Parcel to the protected
     * constructor, which reads the fields back in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<MyClientListInfoDataBean> CREATOR = new Parcelable.Creator<MyClientListInfoDataBean>() {
        public MyClientListInfoDataBean createFromParcel(Parcel source) {
            return new MyClientListInfoDataBean(source);
        }

        public MyClientListInfoDataBean[] newArray(int size) {
            return new MyClientListInfoDataBean[size];
        }
    };

    /** "userid"//用户id
     "realname"//真实姓名
     "mobilephone"//手机号
     "regtime"//注册时间
     "status"//审核状态
     "statustext"//审核状态
     "ordercount"//客户咨询数
     "isnews"//是否有更新(大于0表示有更新)
     "isactive"//是否为活跃用户(大于0表示是)*/
    private String userid;
    private String realname;
    private String mobilephone;
    private String regtime;
    private String status;
    private String statustext;
    private String ordercount;
    private String isnews;
    private String isactive;
    /**
     * The annotation maps the JSON key salesmanname onto this field, while the other fields are
     * matched by their own names.
     */
    @SerializedName("salesmanname")
    private String salesmanName;//所属业务员
    private String usertype;

    public MyClientListInfoDataBean() {
    }

    /**
     * Parses isactive as a number with 0.0 as the fallback value and reports true only above zero,
     * so "2" gives true while "0" gives false.
     */
    public boolean isActive() {
        return NumberFormatUtil.parseDoubleOr(isactive, 0.0) > 0.0;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    /**
     * Applies the same above-zero rule as isActive to isnews.
     */
    public boolean isNews() {
        return NumberFormatUtil.parseDoubleOr(isnews, 0.0) > 0.0;
    }

    /**
     * Only the exact string "1" counts as verified and "3" as failed, so any other value,
     * including null, makes both this and isVerifyFail return false.
     */
    public boolean isVerified() {
        return "1".equals(status);
    }

    public boolean isVerifyFail() {
        return "3".equals(status);
    }

    /**
     * Maps usertype codes to localized labels through the static AppConfig.context, which must be
     * set before this runs; "5", null and any unlisted code such as "2" all end on the
     * quality_broker label.
     */
    public String getUserTypeText() {
        if ("5".equals(usertype)) {
            return AppConfig.context.getString(R.string.quality_broker);
        } else if ("3".equals(usertype)) {
            return AppConfig.context.getString(R.string.supplier);
        } else if ("4".equals(usertype)) {
            return AppConfig.context.getString(R.string.broker_partner);
        } else if ("6".equals(usertype)) {
            return AppConfig.context.getString(R.string.ac_type_name_salesman);
        } else {
            return AppConfig.context.getString(R.string.quality_broker);
        }
    }

    public String getUsertype() {
        return usertype;
    }

    public String getUserid() {
        return userid;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getRegtime() {
        return regtime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatustext() {
        return statustext;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public String getIsnews() {
        return isnews;
    }

    public String getIsactive() {
        return isactive;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.realname);
        dest.writeString(this.mobilephone);
        dest.writeString(this.regtime);
        dest.writeString(this.status);
        dest.writeString(this.statustext);
        dest.writeString(this.ordercount);
        dest.writeString(this.isnews);
        dest.writeString(this.isactive);
        dest.writeString(this.usertype);
        dest.writeString(this.salesmanName);
    }

    protected MyClientListInfoDataBean(Parcel in) {
        this.userid = in.readString();
        this.realname = in.readString();
        this.mobilephone = in.readString();
        this.regtime = in.readString();
        this.status = in.readString();
        this.statustext = in.readString();
        this.ordercount = in.readString();
        this.isnews = in.readString();
        this.isactive = in.readString();
        this.usertype = in.readString();
        this.salesmanName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
