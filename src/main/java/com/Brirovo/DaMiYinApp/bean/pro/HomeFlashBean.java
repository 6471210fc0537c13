/*
 * Declares a Parcelable bean with no fields. writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so a round trip yields a fresh empty instance.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

/**
 * 首页轮播图
 */
public class HomeFlashBean extends BaseBean {

    public static final Parcelable.Creator<HomeFlashBean> CREATOR = new Parcelable.Creator<HomeFlashBean>() {
        @Override
        public HomeFlashBean createFromParcel(Parcel source) {
            return new HomeFlashBean(source);
        }

        @Override
        public HomeFlashBean[] newArray(int size) {
            return new HomeFlashBean[size];
        }
    };

    public HomeFlashBean() {
    }

    /**
     * The override does nothing, so this class adds no handling of the given JSON object.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected HomeFlashBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
