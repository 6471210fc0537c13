/*
 * Holds three string values, readable only through getters, and carries them across a Parcel.
 * writeToParcel and the Parcel constructor use the same order (dotime, skuid, skustr), which must
 * stay matched or values land in the wrong fields.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

public class DiscussPriceOldParamDataBean extends BaseBean implements Parcelable {


    private String dotime, skuid, skustr;

    public String getDotime() {
        return dotime;
    }

    public String getSkuid() {
        return skuid;
    }

    public String getSkustr() {
        return skustr;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dotime);
        dest.writeString(this.skuid);
        dest.writeString(this.skustr);
    }

    public DiscussPriceOldParamDataBean() {
    }

    protected DiscussPriceOldParamDataBean(Parcel in) {
        this.dotime = in.readString();
        this.skuid = in.readString();
        this.skustr = in.readString();
    }

    public static final Parcelable.Creator<DiscussPriceOldParamDataBean> CREATOR = new Parcelable.Creator<DiscussPriceOldParamDataBean>() {
        @Override
        public DiscussPriceOldParamDataBean createFromParcel(Parcel source) {
            return new DiscussPriceOldParamDataBean(source);
        }

        @Override
        public DiscussPriceOldParamDataBean[] newArray(int size) {
            return new DiscussPriceOldParamDataBean[size];
        }
    };

    /**
     * Left empty, so this bean adds no JSON array handling of its own on top of BaseBean.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject objJson) {

    }
}
