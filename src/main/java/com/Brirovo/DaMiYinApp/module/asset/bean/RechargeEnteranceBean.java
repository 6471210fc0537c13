/*
 * Describes one entry with an int icon, a text and a recommended flag, each with a plain getter
 * and setter. Nothing here maps JSON keys, and adapterJsonArray is empty. The Parcel layout is
 * icon, copywriting, then the flag stored as one byte, in the same order for writing and reading.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

public class RechargeEnteranceBean extends BaseBean {

    /**
     * 图标
     */
    private int icon;
    /**
     * 文本
     */
    private String copywriting;
    /**
     * 是否是推荐项
     */
    private boolean isRecommend;

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    /**
     * The boolean field is named isRecommend, so its accessors are setRecommend and isRecommend.
     */
    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public int getIcon() {
        return icon;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written first, and the constructor reads it first with readInt; swapping it
        // with the string would misread both.
        dest.writeInt(this.icon);
        dest.writeString(this.copywriting);
        // A Parcel boolean stored as a single byte: 1 for true, 0 for false.
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
    }

    public RechargeEnteranceBean() {
    }

    protected RechargeEnteranceBean(Parcel in) {
        this.icon = in.readInt();
        this.copywriting = in.readString();
        // Any non-zero byte reads as true, so only 0 restores false.
        this.isRecommend = in.readByte() != 0;
    }

    public static final Creator<RechargeEnteranceBean> CREATOR = new Creator<RechargeEnteranceBean>() {
        @Override
        public RechargeEnteranceBean createFromParcel(Parcel source) {
            return new RechargeEnteranceBean(source);
        }

        @Override
        public RechargeEnteranceBean[] newArray(int size) {
            return new RechargeEnteranceBean[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
