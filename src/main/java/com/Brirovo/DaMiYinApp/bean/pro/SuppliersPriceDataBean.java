/*
 * Holds one page of supplier price entries together with a total, page info and two string flags,
 * and carries them between Android components as a Parcelable. The fields have no setters, so they
 * are filled from outside and only read through the getters. Parcelling writes the fields in a
 * fixed order that the Parcel constructor reads back in the same order.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.List;

public class SuppliersPriceDataBean extends BaseBean {

    private String zongzhong;
    private PageInfoBean pageinfo;
    private String is_zhizhang;
    private String is_baozhuanghe;
    private List<SupplierPriceBean> supplier_prices;

    /**
     * Written to and read from the parcel, but isPaper() does not read this field.
     */
    private boolean isPaper;


    public String getZongzhong() {
        return zongzhong;
    }

    public PageInfoBean getPageinfo() {
        return pageinfo;
    }

    /**
     * True only when page info exists, the total page count is positive and the current page
     * equals it. For example, page 3 of 3 gives true, page 2 of 3 gives false, and page 0 of 0
     * gives false because the total is not above zero. A null pageinfo also gives false, so
     * callers keep loading.
     */
    public boolean isLastPageData() {
        if (pageinfo == null) {
            return false;
        }
        int totalPage = pageinfo.getTotalpage();
        int page = pageinfo.getPage();
        if (totalPage > 0 && page == totalPage) {
            return true;
        }
        return false;
    }

    public String getIs_zhizhang() {
        return is_zhizhang;
    }

    public String getIs_baozhuanghe() {
        return is_baozhuanghe;
    }

    public List<SupplierPriceBean> getSupplier_prices() {
        return supplier_prices;
    }

    /**
     * Derived from the is_zhizhang string, which must be exactly "1". A null value or "01" gives
     * false.
     */
    public boolean isPaper() {
        return "1".equals(is_zhizhang);
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject fullJsonObject) {
    }

    public SuppliersPriceDataBean() {
    }


    /**
     * The order of writes must match the reads in the Parcel constructor, or the fields come back
     * shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zongzhong);
        dest.writeParcelable(this.pageinfo, flags);
        dest.writeString(this.is_zhizhang);
        dest.writeString(this.is_baozhuanghe);
        dest.writeTypedList(this.supplier_prices);
        dest.writeByte(this.isPaper ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in the same order writeToParcel used. The typed list is rebuilt with
     * SupplierPriceBean.CREATOR.
     */
    protected SuppliersPriceDataBean(Parcel in) {
        this.zongzhong = in.readString();
        this.pageinfo = in.readParcelable(PageInfoBean.class.getClassLoader());
        this.is_zhizhang = in.readString();
        this.is_baozhuanghe = in.readString();
        this.supplier_prices = in.createTypedArrayList(SupplierPriceBean.CREATOR);
        this.isPaper = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SuppliersPriceDataBean> CREATOR = new Parcelable.Creator<SuppliersPriceDataBean>() {
        @Override
        public SuppliersPriceDataBean createFromParcel(Parcel source) {
            return new SuppliersPriceDataBean(source);
        }

        @Override
        public SuppliersPriceDataBean[] newArray(int size) {
            return new SuppliersPriceDataBean[size];
        }
    };
}
