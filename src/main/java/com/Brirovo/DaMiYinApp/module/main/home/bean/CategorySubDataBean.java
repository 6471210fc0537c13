/*
 * Holds one nested subcategory entry, the element type of CategoryInfoDataBean's catdownimg list,
 * and carries it through a Parcel. Only categoryImage has a getter. The other three string fields
 * are still written and read, so none of the four values is lost on a round trip.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class CategorySubDataBean extends BaseBean {

    private String cat_banner_img;
    private String img_url;

    @SerializedName("catbannerimg")
    private String categoryImage;
    @SerializedName("imgurl")
    private String imageUrl;

    public String getCategoryImage() {
        return categoryImage;
    }

    public CategorySubDataBean() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings go out in a fixed order. The Parcel constructor must read them in the same
        // order, or each value lands in the wrong field.
        dest.writeString(this.cat_banner_img);
        dest.writeString(this.img_url);
        dest.writeString(this.categoryImage);
        dest.writeString(this.imageUrl);
    }

    protected CategorySubDataBean(Parcel in) {
        this.cat_banner_img = in.readString();
        this.img_url = in.readString();
        this.categoryImage = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Parcelable.Creator<CategorySubDataBean> CREATOR = new Parcelable
            .Creator<CategorySubDataBean>() {

        @Override
        public CategorySubDataBean createFromParcel(Parcel source) {
            return new CategorySubDataBean(source);
        }

        @Override
        public CategorySubDataBean[] newArray(int size) {
            return new CategorySubDataBean[size];
        }
    };

    /**
     * Left empty: this bean declares no nested JSON array for the base class hook to pass on.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
