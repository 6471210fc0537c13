/*
 * Parcelable data model for one zhizhang entry: the same goods fields as YinshuaBean plus a local
 * checked flag. Instances are built from JSON through BaseBean or rebuilt from a Parcel through
 * CREATOR, and DesignationParamsBean holds a list of them. Parcel writes and reads must keep the
 * same five-field order.
 */
package com.Brirovo.DaMiYinApp.module.designation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

/**
 * 特约商家制作数据模型
 */
public class ZhizhangBean extends BaseBean {
    private String goodsid;
    private String goodsname;
    private String goodsauto;
    private int isondemand;
    /**
     * Not one of the goods fields. It is set through setMyChecked and is written into the parcel,
     * so a checked state survives being passed between components.
     */
    private boolean isMyChecked; //模拟选中状态

    public boolean isMyChecked() {
        return isMyChecked;
    }

    public void setMyChecked(boolean myChecked) {
        isMyChecked = myChecked;
    }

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
        parcel.writeString(this.goodsid);
        parcel.writeString(this.goodsname);
        parcel.writeString(this.goodsauto);
        parcel.writeInt(this.isondemand);
        // The flag is stored last as a single byte, 1 for true and 0 for false, after the four
        // goods fields. The constructor reads it last and treats any nonzero byte as true.
        parcel.writeByte(this.isMyChecked ? (byte) 1 : (byte) 0);
    }

    public ZhizhangBean() {
    }

    protected ZhizhangBean(Parcel in) {
        this.goodsid = in.readString();
        this.goodsname = in.readString();
        this.goodsauto = in.readString();
        this.isondemand = in.readInt();
        this.isMyChecked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ZhizhangBean> CREATOR = new Parcelable.Creator<ZhizhangBean>() {
        @Override
        public ZhizhangBean createFromParcel(Parcel parcel) {
            return new ZhizhangBean(parcel);
        }

        @Override
        public ZhizhangBean[] newArray(int i) {
            return new ZhizhangBean[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
