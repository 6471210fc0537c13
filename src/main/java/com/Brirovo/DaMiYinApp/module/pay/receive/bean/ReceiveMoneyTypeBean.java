package com.Brirovo.DaMiYinApp.module.pay.receive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

/**
 * One selectable order type of collect_order_service_detail: type is sent back with the order,
 * name is shown on the type grid.
 */
public class ReceiveMoneyTypeBean extends BaseBean {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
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
        parcel.writeString(type);
        parcel.writeString(name);
    }

    public ReceiveMoneyTypeBean() {
    }

    protected ReceiveMoneyTypeBean(Parcel parcel) {
        type = parcel.readString();
        name = parcel.readString();
    }

    public static final Parcelable.Creator<ReceiveMoneyTypeBean> CREATOR = new Parcelable.Creator<ReceiveMoneyTypeBean>() {
        @Override
        public ReceiveMoneyTypeBean createFromParcel(Parcel parcel) {
            return new ReceiveMoneyTypeBean(parcel);
        }

        @Override public ReceiveMoneyTypeBean[] newArray(int i) {
            return new ReceiveMoneyTypeBean[i];
        }
    };
}
