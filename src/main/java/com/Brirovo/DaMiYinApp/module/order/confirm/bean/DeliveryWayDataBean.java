/*
 * Holds one delivery option read from JSON through the Gson key names and passed between
 * components as a Parcelable. The default flag and the shipping code stay raw strings and are
 * interpreted by isDefault and isOnSite. writeToParcel and the Parcel constructor must keep the
 * same field order: id, name, freight, isDefault, shipping_code.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 配送方式 bean
 *
 */
public class DeliveryWayDataBean extends BaseBean {
    @SerializedName("shipping_id")
    private String id;
    @SerializedName("shipping_name")
    private String name;
    /**
     * Has no SerializedName, so Gson reads the JSON key shipping_code as it stands.
     */
    private String shipping_code;

    @SerializedName("freight")
    private String freight;
    @SerializedName("is_default_show_app")
    private String isDefault;

    /**
     * Only the exact string "1" counts as default; "0", "true" or null give false.
     */
    public boolean isDefault() {
        return "1".equals(isDefault);
    }

    /**
     * True only for the exact code "shangmen".
     */
    public boolean isOnSite() {
        return "shangmen".equals(shipping_code);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFreight() {
        return freight;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject result) {

    }

    public static final Parcelable.Creator<DeliveryWayDataBean> CREATOR = new Parcelable.Creator<DeliveryWayDataBean>() {
        @Override
        public DeliveryWayDataBean createFromParcel(Parcel source) {
            return new DeliveryWayDataBean(source);
        }

        @Override
        public DeliveryWayDataBean[] newArray(int size) {
            return new DeliveryWayDataBean[size];
        }
    };

    public DeliveryWayDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.freight);
        dest.writeString(this.isDefault);
        dest.writeString(this.shipping_code);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; changing the order on one side alone
     * would put values into the wrong fields.
     */
    protected DeliveryWayDataBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.freight = in.readString();
        this.isDefault = in.readString();
        this.shipping_code = in.readString();
    }
}
