package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单返回的参数
 */
public class WeChatPayResponseBean extends BaseBean {

    public static final Parcelable.Creator<WeChatPayResponseBean> CREATOR = new Parcelable.Creator<WeChatPayResponseBean>() {
        @Override
        public WeChatPayResponseBean createFromParcel(Parcel source) {
            return new WeChatPayResponseBean(source);
        }

        @Override
        public WeChatPayResponseBean[] newArray(int size) {
            return new WeChatPayResponseBean[size];
        }
    };

    private String appid;

    private String partnerid;

    private String prepayid;

    private String noncestr;

    private String timestamp;

    @SerializedName("package")
    private String packageX;

    private String sign;

    public WeChatPayResponseBean() {
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appid);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.noncestr);
        dest.writeString(this.timestamp);
        dest.writeString(this.packageX);
        dest.writeString(this.sign);
    }

    protected WeChatPayResponseBean(Parcel in) {
        this.appid = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.noncestr = in.readString();
        this.timestamp = in.readString();
        this.packageX = in.readString();
        this.sign = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
