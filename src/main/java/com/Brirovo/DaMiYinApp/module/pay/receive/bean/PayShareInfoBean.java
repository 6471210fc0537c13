/*
 * Holds the share data for a collect order: title, content, image and link, each a plain string.
 * Three fields are mapped from the JSON keys "title", "content" and "collecturl". shareImage has
 * no SerializedName and no setter in this class. The bean has only getters. It parcels its four
 * fields in a fixed order that the Parcel constructor reads back identically.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class PayShareInfoBean extends BaseBean {
    @SerializedName("title") private String shareTitle;
    @SerializedName("content") private String shareContent;
    private String shareImage;
    @SerializedName("collecturl") private String shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }


    /**
     * There is nothing array-shaped to adapt, so the hook is empty.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the reads in PayShareInfoBean(Parcel).
        parcel.writeString(shareTitle);
        parcel.writeString(shareContent);
        parcel.writeString(shareImage);
        parcel.writeString(shareUrl);
    }

    public PayShareInfoBean() {
    }

    protected PayShareInfoBean(Parcel parcel) {
        shareTitle = parcel.readString();
        shareContent = parcel.readString();
        shareImage = parcel.readString();
        shareUrl = parcel.readString();
    }

    public static final Parcelable.Creator<PayShareInfoBean> CREATOR = new Parcelable.Creator<PayShareInfoBean>() {
        @Override
        public PayShareInfoBean createFromParcel(Parcel parcel) {
            return new PayShareInfoBean(parcel);
        }

        @Override public PayShareInfoBean[] newArray(int i) {
            return new PayShareInfoBean[i];
        }
    };
}
