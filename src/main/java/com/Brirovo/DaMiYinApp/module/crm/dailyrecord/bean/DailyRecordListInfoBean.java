package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

/**
 * 日志所属用户解析bean
 */
public class DailyRecordListInfoBean extends BaseBean {
    /**
     * 用户ID
     */
    private String userid;
    /**
     * 用户姓名
     */
    private String realname;

    public String getUserid() {
        return userid;
    }

    public String getRealname() {
        return realname;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.realname);
    }

    public DailyRecordListInfoBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject payloadObj) {

    }

    protected DailyRecordListInfoBean(Parcel in) {
        this.userid = in.readString();
        this.realname = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DailyRecordListInfoBean> CREATOR = new Parcelable.Creator<DailyRecordListInfoBean>() {
        @Override
        public DailyRecordListInfoBean createFromParcel(Parcel source) {
            return new DailyRecordListInfoBean(source);
        }

        @Override
        public DailyRecordListInfoBean[] newArray(int size) {
            return new DailyRecordListInfoBean[size];
        }
    };
}
