/*
 * Wraps the carousel response: the base server result fields plus a data array of
 * HomeCarouselDataBean. Gson fills data, and adapterJsonArray hands the data key to the base
 * helper. The Parcel path writes the base fields first and then the list, which the Parcel
 * constructor reads back in that same order.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页轮播图接口数据
 *
 */
public class HomeCarouselServerResult extends BaseServerResult {

    //首页轮播图数据实体
    @SerializedName("data")
    private List<HomeCarouselDataBean> data;

    public List<HomeCarouselDataBean> getData() {
        return data;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        // The key must match the @SerializedName on data, and the blank HomeCarouselDataBean is
        // the element sample.
        handleJsonArrayData(jsonObject, "data", new HomeCarouselDataBean());
    }

    /** Parcelable **/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) before reading the
        // list. Changing the order on either side misaligns the stream.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public HomeCarouselServerResult() {
    }

    protected HomeCarouselServerResult(Parcel in) {
        super(in);
        // A null list written above comes back as null, so getData can return null.
        this.data = in.createTypedArrayList(HomeCarouselDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HomeCarouselServerResult> CREATOR = new Parcelable
            .Creator<HomeCarouselServerResult>() {

        @Override
        public HomeCarouselServerResult createFromParcel(Parcel source) {
            return new HomeCarouselServerResult(source);
        }

        @Override
        public HomeCarouselServerResult[] newArray(int size) {
            return new HomeCarouselServerResult[size];
        }
    };
}
