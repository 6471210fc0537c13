/*
 * Describes one goods entry in the offer-price flow, mapped from JSON keys such as goodsname,
 * goodsid and status through Gson's @SerializedName, and passed between components as a
 * Parcelable. Small checks turn server flags into booleans: "1" for added and special price, type
 * "2" with a non-empty opcatid for an open category, is_cat_demand equal to 1, and isOnDemand of 1
 * or more. isSpecial and isShowAllGoods change through setters and the Parcel. Both opcatid and
 * opcat_id are kept side by side, and each one is parceled separately.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class OfferPriceGoodsBean extends BaseBean {

	@SerializedName("goodsname")
	private String goodsName;
	@SerializedName("goodsid")
	private String goodsId;
	@SerializedName("goodsauto")
	private String goodsAuto;
	@SerializedName("autotype")
	private String autoType;
	@SerializedName("isondemand")
	private int isOnDemand;
	private String opcatid;
	@SerializedName("recommendname")
	private String recommendName;
	@SerializedName("type")
	private String type;
	/**
	 * The JSON key "status" lands in isAdded; isAdded() treats only "1" as added, and any other
	 * value, including null, as not added.
	 */
	@SerializedName("status")
	private String isAdded;
	private String opcat_name;
	@SerializedName("icon")
	private String icon;
	private String opcat_id;
	public String getOpcat_id() {
		return opcat_id;
	}

	/**
	 * isOpenCategory() computes its answer from type and opcatid rather than from this field,
	 * which only travels through the Parcel.
	 */
	private String isOpenCategory;
	private int is_cat_demand;
	private boolean isSpecial;
	private boolean isShowAllGoods;
	public boolean isShowAllGoods() {
		return isShowAllGoods;
	}

	public void setShowAllGoods(boolean showAllGoods) {
		isShowAllGoods = showAllGoods;
	}
	@SerializedName("isSpecialPrice")
	private String isSpecialPrice;
	public boolean isSpecialPrice() {
		// Calling equals on the literal keeps a null field from throwing; null simply gives false.
		return "1".equals(isSpecialPrice);
	}

	public String getRecommendName() {
		return recommendName;
	}

	public String getOpcat_name() {
		return opcat_name;
	}

	public String getIcon() {
		return icon;
	}

	public boolean isOpenCategory(){
		// For example, type "2" with opcatid "15" gives true, type "2" with an empty or null
		// opcatid gives false, and type "1" gives false whatever opcatid holds.
		return "2".equals(type)&&!TextUtils.isEmpty(opcatid);
	}

	public boolean isCatDemand(){
		return is_cat_demand==1;
	}

	public int getIs_cat_demand() {
		return is_cat_demand;
	}

	public String getOpcatid() {
		return opcatid;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsAuto(String goodsAuto) {
		this.goodsAuto = goodsAuto;
	}

	public void setAutoType(String autoType) {
		this.autoType = autoType;
	}

	public int getIsOnDemand() {
		return isOnDemand;
	}


	/**
	 * Any value of 1 or more counts, so 2 is also on demand; 0 and negative values are not.
	 */
	public boolean isonDemand(){
		if (isOnDemand>=1){
			return true;
		}
		return false;
	}

	public void setIsOnDemand(int isOnDemand) {
		this.isOnDemand = isOnDemand;
	}

	public String getIsAdded() {
		return isAdded;
	}

	public void setIsAdded(String isAdded) {
		this.isAdded = isAdded;
	}

	public boolean isSpecial() {
		return isSpecial;
	}

	public void setSpecial(boolean special) {
		isSpecial = special;
	}

	public boolean isAdded() {
		return "1".equals(isAdded);
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsAuto() {
		return goodsAuto;
	}

	public String getAutoType() {
		return autoType;
	}

	/**
	 * Returns the raw int, the same value as getIsOnDemand; isonDemand gives the boolean form.
	 */
	public int isOnDemand() {
		return isOnDemand;
	}

	@Override
	protected void adapterJsonArray(@NonNull JsonObject mJsonObject) {

	}

	/**
	 * The order of these writes must match the reads in the Parcel constructor exactly; the two
	 * booleans go out as a single byte, 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.goodsName);
		dest.writeString(this.goodsId);
		dest.writeString(this.goodsAuto);
		dest.writeString(this.autoType);
		dest.writeInt(this.isOnDemand);
		dest.writeString(this.opcatid);
		dest.writeString(this.opcat_id);
		dest.writeString(this.recommendName);
		dest.writeString(this.type);
		dest.writeString(this.isAdded);
		dest.writeByte(this.isSpecial ? (byte) 1 : (byte) 0);
		dest.writeInt(this.is_cat_demand);
		dest.writeString(this.opcat_name);
		dest.writeString(this.isOpenCategory);
		dest.writeString(this.icon);
		dest.writeString(this.isSpecialPrice);
		dest.writeByte(this.isShowAllGoods ? (byte) 1 : (byte) 0);
	}

	public OfferPriceGoodsBean() {
	}

	protected OfferPriceGoodsBean(Parcel in) {
		this.goodsName = in.readString();
		this.goodsId = in.readString();
		this.goodsAuto = in.readString();
		this.autoType = in.readString();
		this.isOnDemand = in.readInt();
		this.opcatid = in.readString();
		this.opcat_id = in.readString();
		this.recommendName = in.readString();
		this.type = in.readString();
		this.isAdded = in.readString();
		// Any non-zero byte reads back as true, the inverse of the 1/0 written in writeToParcel.
		this.isSpecial = in.readByte() != 0;
		this.is_cat_demand = in.readInt();
		this.opcat_name = in.readString();
		this.isOpenCategory = in.readString();
		this.icon = in.readString();
		this.isSpecialPrice = in.readString();
		this.isShowAllGoods = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<OfferPriceGoodsBean> CREATOR = new Parcelable.Creator<OfferPriceGoodsBean>() {

		@Override
		public OfferPriceGoodsBean createFromParcel(Parcel source) {
			return new OfferPriceGoodsBean(source);
		}

		@Override
		public OfferPriceGoodsBean[] newArray(int size) {
			return new OfferPriceGoodsBean[size];
		}
	};
}
