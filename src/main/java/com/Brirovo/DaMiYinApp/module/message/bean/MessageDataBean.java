package com.Brirovo.DaMiYinApp.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class MessageDataBean extends BaseBean {

    private String id;
    @SerializedName("xqid")
    private String xqId;
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("subtitle")
    private String subTitle;
    @SerializedName("createtime")
    private String createTime;
    @SerializedName("isread")
    private String isRead;

    @SerializedName("type")
    private String type;

    @SerializedName("typename")
    private String typeName;

    @SerializedName("typeid")
    private String typeId;

    @SerializedName("orderid")
    private String orderId;

    @SerializedName("newscount")
    private String newsCount;

    public boolean hasNew() {
        return NumberFormatUtil.parseDoubleOr(newsCount, 0) > 0;
    }

    public String getNewsCount() {
        return newsCount;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isDiscussPrice() {
        return "1".equals(type);
    }

    public boolean isRead() {
        return "1".equals(isRead);
    }

    public void setIsRead() {
        isRead = "1";
    }

    public String getId() {
        return id;
    }

    public String getXqId() {
        return xqId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    public MessageDataBean() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.xqId);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.subTitle);
        dest.writeString(this.createTime);
        dest.writeString(this.isRead);
        dest.writeString(this.type);
        dest.writeString(this.typeName);
        dest.writeString(this.typeId);
        dest.writeString(this.orderId);
        dest.writeString(this.newsCount);
    }

    protected MessageDataBean(Parcel in) {
        super();
        this.id = in.readString();
        this.xqId = in.readString();
        this.title = in.readString();
        this.body = in.readString();
        this.subTitle = in.readString();
        this.createTime = in.readString();
        this.isRead = in.readString();
        this.type = in.readString();
        this.typeName = in.readString();
        this.typeId = in.readString();
        this.orderId = in.readString();
        this.newsCount = in.readString();
    }

    public static final Parcelable.Creator<MessageDataBean> CREATOR = new Creator<MessageDataBean>() {
        @Override
        public MessageDataBean createFromParcel(Parcel source) {
            return new MessageDataBean(source);
        }

        @Override
        public MessageDataBean[] newArray(int size) {
            return new MessageDataBean[size];
        }
    };
}
