/*
 * Parcelable data model for the yinshua entry of a designation record, holding three string fields
 * and one int field. Values arrive either from JSON through BaseBean or from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.Brirovo.DaMiYinApp.module.designation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

/**
 * 特约商家印刷数据模型
 */
public class YinshuaBean extends BaseBean {
    private String goodsid;
    private String goodsname;
    private String goodsauto;
    /**
     * Kept as an int and carried across a parcel with writeInt and readInt, so any value the JSON
     * gives survives the round trip unchanged.
     */
    private int isondemand;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodsauto() {
        return goodsauto;
    }

    public void setGoodsauto(String goodsauto) {
        this.goodsauto = goodsauto;
    }

    public int getIsondemand() {
        return isondemand;
    }

    public void setIsondemand(int isondemand) {
        this.isondemand = isondemand;
    }

    /**
     * There are no list-valued fields here, so nothing is routed to the base class's array
     * handling.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is goodsid, goodsname, goodsauto, isondemand. The Parcel constructor reads
        // back in exactly this sequence; a mismatch would shift values into the wrong fields or
        // misread the int.
        parcel.writeString(this.goodsid);
        parcel.writeString(this.goodsname);
        parcel.writeString(this.goodsauto);
        parcel.writeInt(this.isondemand);
    }

    public YinshuaBean() {
    }

    protected YinshuaBean(Parcel in) {
        this.goodsid = in.readString();
        this.goodsname = in.readString();
        this.goodsauto = in.readString();
        this.isondemand = in.readInt();
    }

    public static final Parcelable.Creator<YinshuaBean> CREATOR = new Parcelable.Creator<YinshuaBean>() {
        @Override
        public YinshuaBean createFromParcel(Parcel parcel) {
            return new YinshuaBean(parcel);
        }

        @Override
        public YinshuaBean[] newArray(int i) {
            return new YinshuaBean[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
