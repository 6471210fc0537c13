/*
 * Holds the WeChat payment response object as its only state. It passes that object through a
 * Parcel as one nested Parcelable.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public class WeChatPayDateBean extends BaseBean {


    private WeChatPayResponseBean response;

    public WeChatPayResponseBean getResponse() {
        return response;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject fullJsonObject) {

    }

    public WeChatPayDateBean() {
    }


    /**
     * Writes only the nested response. A null response is written so that it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.response, flags);
    }

    /**
     * Uses WeChatPayResponseBean's class loader so the nested Parcelable can be rebuilt.
     */
    protected WeChatPayDateBean(Parcel in) {
        this.response = in.readParcelable(WeChatPayResponseBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WeChatPayDateBean> CREATOR = new Parcelable.Creator<WeChatPayDateBean>() {
        @Override
        public WeChatPayDateBean createFromParcel(Parcel source) {
            return new WeChatPayDateBean(source);
        }

        @Override
        public WeChatPayDateBean[] newArray(int size) {
            return new WeChatPayDateBean[size];
        }
    };
}
