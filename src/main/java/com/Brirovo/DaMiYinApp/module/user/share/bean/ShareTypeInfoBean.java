/*
 * Describes one share platform entry and exposes it through the ShareInfo interface. Values arrive
 * either through Gson or through the setters. In Gson, title, type and content have no
 * SerializedName and so map by field name. The ShareInfo getters read these values back:
 * getShareTitle returns title and getShareSms returns the mobilemsg text. The eight string fields
 * are written to and read from a Parcel in one fixed order.
 */
package com.Brirovo.DaMiYinApp.module.user.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.base.ShareInfo;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 分享类型数据
 *
 */
public class ShareTypeInfoBean extends BaseBean implements ShareInfo {

    /**
     * 标题
     */
    private String title;

    /**
     * 类型
     */
    private String type;

    /**
     * 内容
     */
    private String content;

    /**
     * 分享内容
     */
    @SerializedName("sharecontent")
    private String shareContent;

    /**
     * 分享类型的值
     */
    @SerializedName("tertype")
    private String typeValue;

    /**
     * 分享H5页面
     */
    @SerializedName("shareurl")
    private String shareUrl;

    /**
     * 分享短信
     */
    @SerializedName("mobilemsg")
    private String payShareSms;

    /**
     * 支付结果页，好友领红包bg
     */
    @SerializedName("invite_friend")
    private String payShareFriendBgUrl;

    /**
     * 支付结果页，好友领红包bg
     */
    public String getPayShareFriendBgUrl() {
        return payShareFriendBgUrl;
    }

    /**
     * 短信分享
     */
    public String getPayShareSms() {
        return payShareSms;
    }

    /**
     * Left empty because none of this bean's fields is a JSON array, so there is nothing for
     * BaseBean to adapt.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getShareTitle() {
        return getTitle();
    }

    @Override
    public String getShareContent() {
        return shareContent;
    }

    @Override
    public String getShareImage() {
        // This bean has no image field, so every share built from it carries a null image.
        return null;
    }

    /**
     * 分享类型的值
     */
    public String getTypeValue() {
        return typeValue;
    }

    /**
     * 分享H5页面URL
     */
    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    public void setPayShareSms(String payShareSms) {
        this.payShareSms = payShareSms;
    }

    /**
     * 分享短信
     */
    @Override
    public String getShareSms() {
        // Delegates to the mobilemsg value, so both JSON and setPayShareSms feed what the share
        // layer sees as SMS text.
        return getPayShareSms();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is title, type, content, shareContent, typeValue, shareUrl, payShareSms,
        // payShareFriendBgUrl. The Parcel constructor reads strings by position, so adding or
        // moving a field means changing both lists the same way.
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.shareContent);
        dest.writeString(this.typeValue);
        dest.writeString(this.shareUrl);
        dest.writeString(this.payShareSms);
        dest.writeString(this.payShareFriendBgUrl);
    }

    public ShareTypeInfoBean() {
    }

    protected ShareTypeInfoBean(Parcel in) {
        // Mirrors writeToParcel field by field; a mismatch would shift every later value into the
        // wrong field.
        this.title = in.readString();
        this.type = in.readString();
        this.content = in.readString();
        this.shareContent = in.readString();
        this.typeValue = in.readString();
        this.shareUrl = in.readString();
        this.payShareSms = in.readString();
        this.payShareFriendBgUrl = in.readString();
    }

    public static final Parcelable.Creator<ShareTypeInfoBean> CREATOR = new Parcelable.Creator<ShareTypeInfoBean>() {
        @Override
        public ShareTypeInfoBean createFromParcel(Parcel source) {
            return new ShareTypeInfoBean(source);
        }

        @Override
        public ShareTypeInfoBean[] newArray(int size) {
            return new ShareTypeInfoBean[size];
        }
    };
}
