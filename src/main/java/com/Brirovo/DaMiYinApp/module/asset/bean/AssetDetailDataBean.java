/*
 * Holds a set of account figures, URLs and texts as raw strings and carries them between
 * components through Android Parcels. Gson fills the fields, and three of them are mapped from the
 * differently named JSON keys "supplierstoreurl", "content" and "goodsimg". Nothing is parsed or
 * computed here, so callers get the strings exactly as stored. The members are tied together only
 * by the Parcel layout: writeToParcel and the Parcel constructor list all 25 fields in one fixed
 * sequence that differs from the declaration order, and the two must be changed together.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class AssetDetailDataBean extends BaseBean {
    private String useramount;
    private String rechargeamount;
    private String payamount;
    private String giveamount;
    /**
     * frozenamount is a separate field from frozenmoney further down; each is parceled on its own
     * and has its own getter.
     */
    private String frozenamount;
    private String ricegold;
    private String sumintegration;
    private String orderintegration;
    private String status;
    private String allfund;
    private String yprofit;
    private String clearingmoney;
    /**
     * activityurl is declared before allprofit but written after it; the Parcel constructor
     * follows the writeToParcel order, not this declaration order.
     */
    private String activityurl;
    public String getCommonexplanation() {
        return commonexplanation;
    }

    /**
     * Reads the same frozenmoney field as getFrozenmoney below, so both getters always return the
     * same value.
     */
    public String getFronzenmoney() {
        return frozenmoney;
    }

    private String allprofit;

    public String getUsedcreditmoney() {
        return usedcreditmoney;
    }

    public String getTotalcreditmoney() {
        return totalcreditmoney;
    }

    public String getFromatmiusermoney() {
        return fromatmiusermoney;
    }

    public String getInvite_friend() {
        return invite_friend;
    }

    public String getUsablemoney() {
        return usablemoney;
    }

    public String getMiusermoney() {
        return miusermoney;
    }

    public String getFrozenmoney() {
        return frozenmoney;
    }

    /**
     * Declared below the getters that read them; declaration position does not affect parsing or
     * the Parcel layout.
     */
    private String usedcreditmoney;
    private String totalcreditmoney;
    private String fromatmiusermoney;
    private String miusermoney;
    private String commonexplanation;
    private String invite_friend;
    private String frozenmoney;
    private String usablemoney;

    /**
     * The Java name differs from the JSON key. Gson goes by the annotation, so renaming the field
     * leaves parsing unchanged, but changing the annotation value breaks it.
     */
    @SerializedName("supplierstoreurl")
    private String mSupplierStoreUrl;

    /**
     * Filled from the JSON key "content", not from a key matching the field name.
     */
    @SerializedName("content")
    private String mSupplierStoreShareContent;

    /**
     * Filled from the JSON key "goodsimg".
     */
    @SerializedName("goodsimg")
    private String mSupplierStoreShareImage;

    public String getSupplierStoreShareContent() {
        return mSupplierStoreShareContent;
    }

    public String getSupplierStoreShareImage() {
        return mSupplierStoreShareImage;
    }

    public String getSupplierStoreUrl() {
        return mSupplierStoreUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public String getActivityurl() {
        return activityurl;
    }

    public void setActivityurl(String activityurl) {
        this.activityurl = activityurl;
    }

    public String getAllfund() {
        return allfund;
    }

    public void setAllfund(String allfund) {
        this.allfund = allfund;
    }

    public String getYprofit() {
        return yprofit;
    }

    public void setYprofit(String yprofit) {
        this.yprofit = yprofit;
    }

    public String getClearingmoney() {
        return clearingmoney;
    }

    public void setClearingmoney(String clearingmoney) {
        this.clearingmoney = clearingmoney;
    }

    public String getAllprofit() {
        return allprofit;
    }

    public void setAllprofit(String allprofit) {
        this.allprofit = allprofit;
    }

    public String getUseramount() {
        return useramount;
    }

    public void setUseramount(String useramount) {
        this.useramount = useramount;
    }

    public String getRechargeamount() {
        return rechargeamount;
    }

    public void setRechargeamount(String rechargeamount) {
        this.rechargeamount = rechargeamount;
    }

    public String getPayamount() {
        return payamount;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

    public String getGiveamount() {
        return giveamount;
    }

    public void setGiveamount(String giveamount) {
        this.giveamount = giveamount;
    }

    public String getFrozenamount() {
        return frozenamount;
    }

    public void setFrozenamount(String frozenamount) {
        this.frozenamount = frozenamount;
    }

    public String getRicegold() {
        return ricegold;
    }

    public void setRicegold(String ricegold) {
        this.ricegold = ricegold;
    }

    public String getSumintegration() {
        return sumintegration;
    }

    public void setSumintegration(String sumintegration) {
        this.sumintegration = sumintegration;
    }

    public String getOrderintegration() {
        return orderintegration;
    }

    public void setOrderintegration(String orderintegration) {
        this.orderintegration = orderintegration;
    }
    /**
     * Android looks up this static field to rebuild instances. createFromParcel goes through the
     * protected Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<AssetDetailDataBean> CREATOR = new Parcelable.Creator<AssetDetailDataBean>() {
        @Override
        public AssetDetailDataBean createFromParcel(Parcel src) {
            return new AssetDetailDataBean(src);
        }

        @Override
        public AssetDetailDataBean[] newArray(int size) {
            return new AssetDetailDataBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel layout. If a field were inserted here but not at the
        // matching point in the constructor, every later readString would receive the value meant
        // for its neighbour, with no error raised.
        dest.writeString(this.useramount);
        dest.writeString(this.rechargeamount);
        dest.writeString(this.payamount);
        dest.writeString(this.giveamount);
        dest.writeString(this.frozenamount);
        dest.writeString(this.ricegold);
        dest.writeString(this.sumintegration);
        dest.writeString(this.orderintegration);
        dest.writeString(this.status);
        dest.writeString(this.allfund);
        dest.writeString(this.yprofit);
        dest.writeString(this.clearingmoney);
        dest.writeString(this.allprofit);
        // activityurl is written after allprofit here and is read in the same place in the
        // constructor.
        dest.writeString(this.activityurl);
        dest.writeString(this.usedcreditmoney);
        dest.writeString(this.totalcreditmoney);
        dest.writeString(this.fromatmiusermoney);
        dest.writeString(this.miusermoney);
        dest.writeString(this.commonexplanation);
        dest.writeString(this.invite_friend);
        dest.writeString(this.frozenmoney);
        dest.writeString(this.usablemoney);
        // The three supplier-store fields come last, so a new field can be appended after them as
        // long as the constructor appends the matching read.
        dest.writeString(this.mSupplierStoreUrl);
        dest.writeString(this.mSupplierStoreShareContent);
        dest.writeString(this.mSupplierStoreShareImage);
    }

    /**
     * Leaves every field null; this is the instance that AssetDetailServerResult.getItemObject
     * creates.
     */
    public AssetDetailDataBean() {

    }

    /**
     * Reads the 25 strings in exactly the order that writeToParcel wrote them, because Parcel
     * reads are positional.
     */
    protected AssetDetailDataBean(Parcel in) {

        this.useramount = in.readString();
        this.rechargeamount = in.readString();
        this.payamount = in.readString();
        this.giveamount = in.readString();
        this.frozenamount = in.readString();
        this.ricegold = in.readString();
        this.sumintegration = in.readString();
        this.orderintegration = in.readString();
        this.status = in.readString();
        this.allfund = in.readString();
        this.yprofit = in.readString();
        this.clearingmoney = in.readString();
        this.allprofit = in.readString();
        this.activityurl = in.readString();
        this.usedcreditmoney = in.readString();
        this.totalcreditmoney = in.readString();
        this.fromatmiusermoney = in.readString();
        this.miusermoney = in.readString();
        this.commonexplanation = in.readString();
        this.invite_friend = in.readString();
        this.frozenmoney = in.readString();
        this.usablemoney = in.readString();
        this.mSupplierStoreUrl = in.readString();
        this.mSupplierStoreShareContent = in.readString();
        this.mSupplierStoreShareImage = in.readString();
    }

    /**
     * Empty override of the BaseBean hook, so the JSON object passed in is not changed for this
     * bean.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
