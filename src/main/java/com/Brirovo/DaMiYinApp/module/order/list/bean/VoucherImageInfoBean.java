/*
 * Holds one voucher image as two strings, img and imgurl, read by Gson and exposed through
 * getters. It has no list fields, so its array hook is empty. writeToParcel writes img and then
 * imgUrl, and the Parcel constructor reads them in that order.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class VoucherImageInfoBean extends BaseBean {

    @SerializedName("img")
    private String img;
    @SerializedName("imgurl")
    private String imgUrl;

    public String getImg() {
        return img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads img first and imgUrl second, so swapping one side swaps the
        // values.
        dest.writeString(this.img);
        dest.writeString(this.imgUrl);
    }

    public VoucherImageInfoBean() {
    }

    protected VoucherImageInfoBean(Parcel in) {
        this.img = in.readString();
        this.imgUrl = in.readString();
    }

    /**
     * Rebuilds beans through the protected Parcel constructor; newArray just allocates a typed
     * array.
     */
    public static final Parcelable.Creator<VoucherImageInfoBean> CREATOR = new Parcelable.Creator<VoucherImageInfoBean>() {

        @Override
        public VoucherImageInfoBean createFromParcel(Parcel parcel) {
            return new VoucherImageInfoBean(parcel);
        }

        @Override
        public VoucherImageInfoBean[] newArray(int size) {
            return new VoucherImageInfoBean[size];
        }
    };
}
