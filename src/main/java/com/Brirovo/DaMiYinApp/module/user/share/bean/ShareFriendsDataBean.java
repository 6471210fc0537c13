/*
 * Holds the share-friends payload: the list of supported share platforms from the apptype array,
 * plus a description string. Gson fills both fields by their serialized names. adapterJsonArray
 * hands the apptype array to BaseBean's handleJsonArrayData with a ShareTypeInfoBean as the
 * element instance. The Parcelable members carry both fields through a Parcel.
 */
package com.Brirovo.DaMiYinApp.module.user.share.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分享好友信息列表-data
 *
 */
public class ShareFriendsDataBean extends BaseBean {

    /**
     * 支持的平台
     */
    @SerializedName("apptype")
    private List<ShareTypeInfoBean> typeInfo;

    /**
     * 支付结果分享好友的描述信息
     */
    @SerializedName("official")
    private String shareDescribe;

    public List<ShareTypeInfoBean> getTypeInfo() {
        return typeInfo;
    }

    public String getShareDescribe() {
        // Null or empty text returns an empty string, so callers never receive null from this
        // getter.
        if (TextUtils.isEmpty(shareDescribe)) {
            return "";
        }
        // The regex matches a literal backslash followed by n, so a server string holding those
        // two characters, such as line1 then backslash-n then line2, comes back as two real lines.
        return shareDescribe.replaceAll("\\\\n", "\n");
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        handleJsonArrayData(jsonObject, "apptype", new ShareTypeInfoBean());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written before the string, and the Parcel constructor must read them in this
        // same order.
        dest.writeTypedList(this.typeInfo);
        dest.writeString(this.shareDescribe);
    }

    public ShareFriendsDataBean() {
    }

    protected ShareFriendsDataBean(Parcel in) {
        this.typeInfo = in.createTypedArrayList(ShareTypeInfoBean.CREATOR);
        this.shareDescribe = in.readString();
    }

    public static final Parcelable.Creator<ShareFriendsDataBean> CREATOR = new Parcelable.Creator<ShareFriendsDataBean>() {
        @Override
        public ShareFriendsDataBean createFromParcel(Parcel source) {
            return new ShareFriendsDataBean(source);
        }

        @Override
        public ShareFriendsDataBean[] newArray(int size) {
            return new ShareFriendsDataBean[size];
        }
    };
}
