/*
 * Describes one goods line (id, name, image, spec, price, quantity and activity price), all as
 * strings bound by Gson and copied through a Parcel. Only the price has a setter, so callers can
 * replace it after parsing while the other fields stay as received. The parcel constructor must
 * read the seven fields in the order writeToParcel writes them.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public class GoodsDataBean extends BaseBean implements Parcelable {
    /**
     * goodsid : 346
     * goodsname : 测试
     * spec : 1盒
     * price : 9999.00
     * goodsnum : 2
     * activity_price : 0.00
     */

    private String goodsid;
    private String goodsname;
    private String goodsimg;
    private String spec;
    private String price;
    private String goodsnum;
    private String activity_price;

    /**
     * Overwrites the parsed price string without validation; getPrice then returns whatever was
     * last set.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getGoodsimg() {
        return goodsimg;
    }

    public String getSpec() {
        return spec;
    }

    public String getPrice() {
        return price;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    /**
     * Returned as the raw string from the server; no number parsing happens here.
     */
    public String getActivity_price() {
        return activity_price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsid);
        dest.writeString(this.goodsname);
        dest.writeString(this.goodsimg);
        dest.writeString(this.spec);
        dest.writeString(this.price);
        dest.writeString(this.goodsnum);
        dest.writeString(this.activity_price);
    }

    public GoodsDataBean() {
    }

    /**
     * Makes seven reads in writeToParcel's order: goodsid, goodsname, goodsimg, spec, price,
     * goodsnum, activity_price.
     */
    protected GoodsDataBean(Parcel in) {
        this.goodsid = in.readString();
        this.goodsname = in.readString();
        this.goodsimg = in.readString();
        this.spec = in.readString();
        this.price = in.readString();
        this.goodsnum = in.readString();
        this.activity_price = in.readString();
    }

    public static final Parcelable.Creator<GoodsDataBean> CREATOR = new Parcelable.Creator<GoodsDataBean>() {
        @Override
        public GoodsDataBean createFromParcel(Parcel source) {
            return new GoodsDataBean(source);
        }

        @Override
        public GoodsDataBean[] newArray(int size) {
            return new GoodsDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * There is nothing nested, so each goods element handed in by a parent's adaptation keeps its
     * JSON unchanged.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }
}
