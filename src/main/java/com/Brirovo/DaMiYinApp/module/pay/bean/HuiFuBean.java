/*
 * Holds one external order id string and carries it across Android component or process boundaries
 * as a Parcelable. The JSON hook is empty, so nothing in this class fills the field from server
 * data.
 */
package com.Brirovo.DaMiYinApp.module.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

public class HuiFuBean extends BaseBean{

    private String ext_order_id;

    public String getExt_order_id() {
        return ext_order_id;
    }


    /**
     * Left empty because this bean has no JSON array fields to adapt.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject serverData) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ext_order_id);
    }

    public HuiFuBean() {
    }

    /**
     * Reads the single string that writeToParcel writes; the two must stay in the same order.
     */
    protected HuiFuBean(Parcel in) {
        this.ext_order_id = in.readString();
    }

    public static final Parcelable.Creator<HuiFuBean> CREATOR = new Parcelable.Creator<HuiFuBean>() {
        @Override
        public HuiFuBean createFromParcel(Parcel source) {
            return new HuiFuBean(source);
        }

        @Override
        public HuiFuBean[] newArray(int size) {
            return new HuiFuBean[size];
        }
    };
}
