/*
 * Holds the collect-order detail: the list of receive-money types, a preview link, and the name
 * and mobile number. All four fields come from JSON keys through SerializedName and have plain
 * getters and setters. The bean is Parcelable. The type list is written as a typed list, read back
 * with ReceiveMoneyTypeBean.CREATOR, and followed by three strings in fixed order.
 * ReceiveOrderTypeResult wraps this bean as its list item.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceiveMoneyTypeResultBean extends BaseBean {
    /**
     * The list may be null when the key is absent. Readers of getTypes should not assume it is
     * non-null.
     */
    @SerializedName("collectordertype") private List<ReceiveMoneyTypeBean> types;
    @SerializedName("collectorderurl") private String previewUrl;
    @SerializedName("realname") private String realName;
    @SerializedName("mobilephone") private String mobilePhone;

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public List<ReceiveMoneyTypeBean> getTypes() {
        return types;
    }

    public void setTypes(List<ReceiveMoneyTypeBean> types) {
        this.types = types;
    }

    public ReceiveMoneyTypeResultBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList records a null list distinctly, and createTypedArrayList then returns
        // null. A missing list therefore survives the round trip as null rather than as an empty
        // list.
        parcel.writeTypedList(this.types);
        parcel.writeString(previewUrl);
        parcel.writeString(realName);
        parcel.writeString(mobilePhone);
    }

    protected ReceiveMoneyTypeResultBean(Parcel parcel) {
        // This read must come first to match the write order in writeToParcel.
        this.types = parcel.createTypedArrayList(ReceiveMoneyTypeBean.CREATOR);
        previewUrl = parcel.readString();
        realName = parcel.readString();
        mobilePhone = parcel.readString();
    }

    public static final Parcelable.Creator<ReceiveMoneyTypeResultBean> CREATOR = new Parcelable.Creator<ReceiveMoneyTypeResultBean>() {
        @Override
        public ReceiveMoneyTypeResultBean createFromParcel(Parcel parcel) {
            return new ReceiveMoneyTypeResultBean(parcel);
        }

        @Override public ReceiveMoneyTypeResultBean[] newArray(int i) {
            return new ReceiveMoneyTypeResultBean[i];
        }
    };
}
