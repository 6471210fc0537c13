/*
 * Describes one home carousel slide as six strings filled by Gson and carried between components
 * as a Parcelable. The strings are src, url, text, sort, imgurl and isshowattes. The bean has no
 * nested arrays, so its JSON hook is empty. The six strings are written to a Parcel in one fixed
 * order that the Parcel constructor mirrors.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 首页轮播图数据实例
 *
 */
public class HomeCarouselDataBean extends BaseBean {

    String src;
    @SerializedName("url")
    String activityUrl;
    @SerializedName("text")
    String title;
    /**
     * Written to and read from the Parcel but exposed by no getter here.
     */
    @SerializedName("sort")
    String sort;
    @SerializedName("imgurl")
    String imageUrl;
    /**
     * Kept as the raw JSON string. Nothing here turns it into a boolean, so callers compare its
     * value themselves.
     */
    @SerializedName("isshowattes")
    String isShowWater;

    /**
     * Despite the is-prefix, this returns the raw string rather than a boolean. It is null when
     * the key was absent.
     */
    public String isShowWater() {
        return isShowWater;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSrc() {
        return src;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    /** Parcelable **/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the Parcel layout: src, activityUrl, title, sort, imageUrl,
        // isShowWater. The Parcel constructor must read back in this same sequence.
        dest.writeString(this.src);
        dest.writeString(this.activityUrl);
        dest.writeString(this.title);
        dest.writeString(this.sort);
        dest.writeString(this.imageUrl);
        dest.writeString(this.isShowWater);
    }

    public HomeCarouselDataBean() {
    }

    protected HomeCarouselDataBean(Parcel in) {
        this.src = in.readString();
        this.activityUrl = in.readString();
        this.title = in.readString();
        this.sort = in.readString();
        this.imageUrl = in.readString();
        this.isShowWater = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HomeCarouselDataBean> CREATOR = new Parcelable
            .Creator<HomeCarouselDataBean>() {

        @Override
        public HomeCarouselDataBean createFromParcel(Parcel source) {
            return new HomeCarouselDataBean(source);
        }

        @Override
        public HomeCarouselDataBean[] newArray(int size) {
            return new HomeCarouselDataBean[size];
        }
    };
}
