/*
 * Holds a status string together with a supplier store link, share text and share image. Gson
 * fills it from the "supplierstoreurl", "content" and "goodsimg" keys, and it is carried between
 * components as a Parcelable. Only status has a setter, so the other three values stay as they
 * were deserialized or unparceled.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class AcStatusDataBean extends BaseBean {

    @SerializedName("supplierstoreurl")
    private String mSupplierStoreUrl;

    @SerializedName("content")
    private String mSupplierStoreShareContent;
    @SerializedName("goodsimg")
    private String mSupplierStoreShareImage;
    private String status;

    public String getSupplierStoreShareContent() {
        return mSupplierStoreShareContent;
    }

    public String getSupplierStoreShareImage() {
        return mSupplierStoreShareImage;
    }

    public String getSupplierStoreUrl() {
        return mSupplierStoreUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (status, url, content, image) must match the read order in the
        // Parcel constructor. Reordering either side silently swaps values between fields.
        dest.writeString(this.status);
        dest.writeString(this.mSupplierStoreUrl);
        dest.writeString(this.mSupplierStoreShareContent);
        dest.writeString(this.mSupplierStoreShareImage);
    }

    public AcStatusDataBean() {
    }

    protected AcStatusDataBean(Parcel in) {
        this.status = in.readString();
        this.mSupplierStoreUrl = in.readString();
        this.mSupplierStoreShareContent = in.readString();
        this.mSupplierStoreShareImage = in.readString();
    }

    public static final Parcelable.Creator<AcStatusDataBean> CREATOR = new Parcelable.Creator<AcStatusDataBean>() {
        @Override
        public AcStatusDataBean createFromParcel(Parcel source) {
            return new AcStatusDataBean(source);
        }

        @Override
        public AcStatusDataBean[] newArray(int size) {
            return new AcStatusDataBean[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JsonObject rootJson) {

    }
}
