/*
 * Carries one ordered goods item as plain strings that Gson fills from the lowercase JSON keys
 * named in each SerializedName, and that move between Android components through Parcel. Every
 * getter returns its field unchanged except getGoodsFormatAttr, which reformats the attribute text
 * for display. writeToParcel and the Parcel constructor handle the eleven fields in one fixed
 * order.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class GoodsInfoBean extends BaseBean {

    @SerializedName("goodsid")
    private String goodsId;
    @SerializedName("goodsname")
    private String goodsName;
    @SerializedName("goodsimg")
    private String goodsImage;
    @SerializedName("spec")
    private String spec;
    /**
     * Has no SerializedName, so Gson matches it by the field name price.
     */
    private String price;
    /**
     * Read from goodsnum, a different key from the goodsnumber field below; the two values are
     * stored and parceled separately.
     */
    @SerializedName("goodsnum")
    private String goodsNum;
    @SerializedName("activity_price")
    private String activityPrice;
    @SerializedName("goodsattr")
    private String goodsAttr;
    @SerializedName("formatedgoodsprice")
    private String formatedGoodsPrice;
    @SerializedName("goodsthumb")
    private String goodsThumb;
    @SerializedName("goodsnumber")
    private String goodsNumber;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getSpec() {
        return spec;
    }

    public String getPrice() {
        return price;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    /**
     * Turns each ASCII colon into a full-width colon and each underscore into a line break, so
     * "color:red_size:L" becomes "color：red" and "size：L" on two lines; null or empty input gives
     * "" rather than null.
     */
    public String getGoodsFormatAttr() {
        if (TextUtils.isEmpty(goodsAttr))
            return "";
        return goodsAttr.replaceAll(":", "：").replace("_", "\n");
    }

    public String getFormatedGoodsPrice() {
        return formatedGoodsPrice;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public GoodsInfoBean() {
    }

    /**
     * No array-valued fields are declared here, so this hook has nothing to handle.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject data) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; adding or moving a field on only one side shifts every later value into the wrong
        // field.
        dest.writeString(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsImage);
        dest.writeString(this.spec);
        dest.writeString(this.price);
        dest.writeString(this.goodsNum);
        dest.writeString(this.activityPrice);
        dest.writeString(this.goodsAttr);
        dest.writeString(this.formatedGoodsPrice);
        dest.writeString(this.goodsThumb);
        dest.writeString(this.goodsNumber);
    }

    protected GoodsInfoBean(Parcel in) {
        this.goodsId = in.readString();
        this.goodsName = in.readString();
        this.goodsImage = in.readString();
        this.spec = in.readString();
        this.price = in.readString();
        this.goodsNum = in.readString();
        this.activityPrice = in.readString();
        this.goodsAttr = in.readString();
        this.formatedGoodsPrice = in.readString();
        this.goodsThumb = in.readString();
        this.goodsNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GoodsInfoBean> CREATOR = new Parcelable.Creator<GoodsInfoBean>() {
        @Override
        public GoodsInfoBean[] newArray(int size) {
            return new GoodsInfoBean[size];
        }

        @Override
        public GoodsInfoBean createFromParcel(Parcel source) {
            return new GoodsInfoBean(source);
        }
    };
}
