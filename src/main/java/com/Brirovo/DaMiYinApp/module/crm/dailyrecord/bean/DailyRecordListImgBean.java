/*
 * Holds one image attached to a daily record: its id, stored path and upload time, parsed by Gson
 * from keys named like the fields and parceled as three strings.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

/**
 * 图片解析bean
 */
public class DailyRecordListImgBean extends BaseBean {
    /**
     * 图片ID
     */
    private String file_id;
    /**
     * 图片地址
     */
    private String file_path;
    /**
     * 图片上传时间
     */
    private String create_time;

    public String getFile_id() {
        return file_id;
    }

    /**
     * Returns the raw path. getImgaeList in DailyRecordListInfoDataBean passes it through
     * RequestSender.resolveUrl before use.
     */
    public String getFile_path() {
        // May be null when the key was missing; it is returned unchanged.
        return file_path;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Writes id, path, time in the order the Parcel constructor reads them; changing one side only
     * misaligns the values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.file_id);
        dest.writeString(this.file_path);
        dest.writeString(this.create_time);
    }

    public DailyRecordListImgBean() {
    }

    /**
     * The bean has only string fields, so there is nothing here to adapt.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject payloadObj) {

    }

    protected DailyRecordListImgBean(Parcel in) {
        this.file_id = in.readString();
        this.file_path = in.readString();
        this.create_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by DailyRecordListInfoDataBean to rebuild its file list with createTypedArrayList.
     */
    public static final Parcelable.Creator<DailyRecordListImgBean> CREATOR = new Parcelable.Creator<DailyRecordListImgBean>() {
        @Override
        public DailyRecordListImgBean createFromParcel(Parcel source) {
            return new DailyRecordListImgBean(source);
        }

        @Override
        public DailyRecordListImgBean[] newArray(int size) {
            return new DailyRecordListImgBean[size];
        }
    };
}
