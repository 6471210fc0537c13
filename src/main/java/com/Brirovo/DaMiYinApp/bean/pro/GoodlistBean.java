/*
 * Holds one item of a goods group and can travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the eight string fields in the same order, and
 * CREATOR rebuilds items for GoodsBean's typed list. Two helpers turn raw fields into display
 * values.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

/**
 * 议价成功后商品组里的一件商品
 */
public class GoodlistBean extends BaseBean {

    public static final Parcelable.Creator<GoodlistBean> CREATOR = new Parcelable.Creator<GoodlistBean>() {
        @Override
        public GoodlistBean createFromParcel(Parcel source) {
            return new GoodlistBean(source);
        }

        @Override
        public GoodlistBean[] newArray(int size) {
            return new GoodlistBean[size];
        }
    };

    private String rec_id;
    private String goods_name;
    private String goods_thumb;
    private String goods_number;
    private String goods_attr;
    private String activity_price;
    private String formated_subtotal;
    private String is_plat_favourable; // 是否参与平台优惠

    public GoodlistBean() {
    }

    public String getRec_id() {
        return rec_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public String getActivity_price() {
        return activity_price;
    }

    public String getFormated_subtotal() {
        return formated_subtotal;
    }

    public boolean isPlatFavourable() {
        // Only the exact string "1" counts as true. Null, "0", "" or any other text gives false.
        return "1".equals(is_plat_favourable);
    }

    /**
     * 规格分行显示："_" 换行，":" 换成全角冒号
     */
    public String getGoodsAttrFormat() {
        // Null or empty input returns "", so callers never get null. Both patterns are plain
        // characters in a regex, so "颜色:红_尺寸:A4" becomes "颜色：红", a line break, then "尺寸：A4".
        if (TextUtils.isEmpty(goods_attr)) {
            return "";
        }
        return goods_attr.replaceAll("_", "\n").replaceAll(":", "：");
    }

    /**
     * The override does nothing, so this class adds no handling of the given JSON object.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        // Adding a field means adding it at the same position in both.
        dest.writeString(this.rec_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_thumb);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_attr);
        dest.writeString(this.activity_price);
        dest.writeString(this.formated_subtotal);
        dest.writeString(this.is_plat_favourable);
    }

    protected GoodlistBean(Parcel in) {
        this.rec_id = in.readString();
        this.goods_name = in.readString();
        this.goods_thumb = in.readString();
        this.goods_number = in.readString();
        this.goods_attr = in.readString();
        this.activity_price = in.readString();
        this.formated_subtotal = in.readString();
        this.is_plat_favourable = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }
}
