package com.Brirovo.DaMiYinApp.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageCenterServerResult extends BaseBean {

    @SerializedName("systemnews")
    private List<MessageDataBean> systemNews;

    @SerializedName("newstypelist")
    private List<MessageDataBean> messageCenter;

    @SerializedName("newscount")
    private String newsCount;

    public List<MessageDataBean> getSystemNews() {
        return systemNews;
    }

    public List<MessageDataBean> getMessageCenter() {
        return messageCenter;
    }

    public String getNewsCount() {
        return newsCount;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        handleJsonArrayData(jsonObject, "systemnews", new MessageDataBean());
        handleJsonArrayData(jsonObject, "newstypelist", new MessageDataBean());
    }

    public MessageCenterServerResult() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.systemNews);
        dest.writeTypedList(this.messageCenter);
        dest.writeString(this.newsCount);
    }

    protected MessageCenterServerResult(Parcel in) {
        super();
        this.systemNews = in.createTypedArrayList(MessageDataBean.CREATOR);
        this.messageCenter = in.createTypedArrayList(MessageDataBean.CREATOR);
        this.newsCount = in.readString();
    }

    public static final Parcelable.Creator<MessageCenterServerResult> CREATOR = new Creator<MessageCenterServerResult>() {
        @Override
        public MessageCenterServerResult createFromParcel(Parcel source) {
            return new MessageCenterServerResult(source);
        }

        @Override
        public MessageCenterServerResult[] newArray(int size) {
            return new MessageCenterServerResult[size];
        }

    };
}
