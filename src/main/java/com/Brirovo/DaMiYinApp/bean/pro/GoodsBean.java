/*
 * Wraps the list of goods items and parcels it as a typed list, so each item is written and
 * rebuilt by GoodlistBean's own parcel code.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * 议价成功后的商品
 */
public class GoodsBean extends BaseBean {

    public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel source) {
            return new GoodsBean(source);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };

    private List<GoodlistBean> goodlist;

    public GoodsBean() {
    }

    public List<GoodlistBean> getGoodlist() {
        return goodlist;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each GoodlistBean through its writeToParcel, and
        // createTypedArrayList in the constructor reads them back with GoodlistBean.CREATOR. The
        // two classes' parcel layouts therefore stay coupled.
        dest.writeTypedList(this.goodlist);
    }

    protected GoodsBean(Parcel in) {
        this.goodlist = in.createTypedArrayList(GoodlistBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
