/*
 * Holds one billing row, a supplier order line with its goods and finance-check fields, all kept
 * as strings. A row is created empty through BillingDetailListServerResult.getItemObject or
 * rebuilt from a Parcel through CREATOR. In the code shown, the adapter reads the order number,
 * goods name, attributes, amount and finance-check status, and the order number also keys the
 * detail screen. writeToParcel and the Parcel constructor handle the same thirteen fields in the
 * same order, and that order is the whole format: a field added, removed or moved in one must
 * change the same way in the other.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

public class BillingDetailDataBean extends BaseBean {
    /**
     * Shown in the row and passed on item click to open the details screen.
     */
    private String ordersn;
    private String orderstatus;
    private String shippingstatus;
    private String goodsid;
    private String goodsname;
    private String goodsimg;
    private String goodsthumb;
    /**
     * Displayed after passing through NumberFormatUtil.cleanString.
     */
    private String goodsattr;
    private String goodsnumber;
    /**
     * Shown as the row price exactly as received.
     */
    private String goodsamount;
    /**
     * Displayed as the row's status text in place of orderstatus.
     */
    private String financecheckstauts;
    private String financecheck;
    private String paysn;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getShippingstatus() {
        return shippingstatus;
    }

    public void setShippingstatus(String shippingstatus) {
        this.shippingstatus = shippingstatus;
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

    public String getGoodsimg() {
        return goodsimg;
    }

    public void setGoodsimg(String goodsimg) {
        this.goodsimg = goodsimg;
    }

    public String getGoodsthumb() {
        return goodsthumb;
    }

    public void setGoodsthumb(String goodsthumb) {
        this.goodsthumb = goodsthumb;
    }

    public String getGoodsattr() {
        return goodsattr;
    }

    public void setGoodsattr(String goodsattr) {
        this.goodsattr = goodsattr;
    }

    public String getGoodsnumber() {
        return goodsnumber;
    }

    public void setGoodsnumber(String goodsnumber) {
        this.goodsnumber = goodsnumber;
    }

    public String getGoodsamount() {
        return goodsamount;
    }

    public void setGoodsamount(String goodsamount) {
        this.goodsamount = goodsamount;
    }

    public String getFinancecheckstauts() {
        return financecheckstauts;
    }

    public void setFinancecheckstauts(String financecheckstauts) {
        this.financecheckstauts = financecheckstauts;
    }

    public String getFinancecheck() {
        return financecheck;
    }

    public void setFinancecheck(String financecheck) {
        this.financecheck = financecheck;
    }

    public String getPaysn() {
        return paysn;
    }

    public void setPaysn(String paysn) {
        this.paysn = paysn;
    }

    /**
     * Empty constructor used to create an item before its fields are filled, as getItemObject
     * does.
     */
    public BillingDetailDataBean() {
    }


    /**
     * The fields may be null: writeString accepts null and readString returns it, so missing
     * values survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ordersn);
        dest.writeString(this.orderstatus);
        dest.writeString(this.shippingstatus);
        dest.writeString(this.goodsid);
        dest.writeString(this.goodsname);
        dest.writeString(this.goodsimg);
        dest.writeString(this.goodsthumb);
        dest.writeString(this.goodsattr);
        dest.writeString(this.goodsnumber);
        dest.writeString(this.goodsamount);
        dest.writeString(this.financecheckstauts);
        dest.writeString(this.financecheck);
        dest.writeString(this.paysn);
    }

    /**
     * Empty override, so this bean does no extra JSON handling.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    /**
     * Zero because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in writeToParcel's order; reading one out of place would shift every field
     * after it.
     */
    protected BillingDetailDataBean(Parcel in) {
        this.ordersn = in.readString();
        this.orderstatus = in.readString();
        this.shippingstatus = in.readString();
        this.goodsid = in.readString();
        this.goodsname = in.readString();
        this.goodsimg = in.readString();
        this.goodsthumb = in.readString();
        this.goodsattr = in.readString();
        this.goodsnumber = in.readString();
        this.goodsamount = in.readString();
        this.financecheckstauts = in.readString();
        this.financecheck = in.readString();
        this.paysn = in.readString();
    }

    /**
     * Static creator required for Parcelable, also handed to the list result as its item creator.
     */
    public static final Parcelable.Creator<BillingDetailDataBean> CREATOR = new Parcelable.Creator<BillingDetailDataBean>() {
        @Override
        public BillingDetailDataBean createFromParcel(Parcel source) {
            return new BillingDetailDataBean(source);
        }

        @Override
        public BillingDetailDataBean[] newArray(int size) {
            return new BillingDetailDataBean[size];
        }
    };
}
