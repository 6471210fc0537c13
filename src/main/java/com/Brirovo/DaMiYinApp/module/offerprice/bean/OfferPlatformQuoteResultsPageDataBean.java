/*
 * Holds one quote result with total_price, activity_price, total_wei, ladder_price and
 * activity_ladder_price, all kept as strings and carried between Android components as a
 * Parcelable. The two boolean checks run each price pair through NumberFormatUtil.parseDoubleOr
 * with 0 as its second argument. They report an activity price only when that value is positive
 * and differs from its base price. Outside code reads the fields through getters only; they are
 * set by the Parcel constructor or by whatever deserialization the base class performs, since
 * adapterJsonArray here is empty.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;

public class OfferPlatformQuoteResultsPageDataBean extends BaseBean {

	private String total_price;
	private String activity_price;
	private String total_wei;
	private String ladder_price;
	private String activity_ladder_price;

	//是否是活动价
	public boolean isActivityPrice(){
		// For example, activity_price "8.5" against total_price "10" gives true, "10" against "10"
		// gives false, and "0" gives false whatever the total is; activity_price is parsed twice
		// per call.
		return NumberFormatUtil.parseDoubleOr(activity_price, 0) > 0
				&& NumberFormatUtil.parseDoubleOr(activity_price, 0) != NumberFormatUtil.parseDoubleOr(total_price, 0);
	}

	//是否是阶梯活动价
	public boolean isActivityLadderPrice(){
		// Same rule as isActivityPrice applied to the ladder pair: positive and not equal to
		// ladder_price.
		return NumberFormatUtil.parseDoubleOr(activity_ladder_price, 0) > 0
				&& NumberFormatUtil.parseDoubleOr(activity_ladder_price, 0) != NumberFormatUtil.parseDoubleOr(ladder_price, 0);
	}

	public String getTotal_price() {
		return total_price;
	}

	public String getActivity_price() {
		return activity_price;
	}

	public String getTotal_wei() {
		return total_wei;
	}

	public String getLadder_price() {
		return ladder_price;
	}

	public String getActivity_ladder_price() {
		return activity_ladder_price;
	}

	/**
	 * Left empty because this bean has no nested JSON arrays to adapt.
	 */
	@Override
	protected void adapterJsonArray(@NonNull JsonObject mJsonObject) {

	}

	/**
	 * Write order must match the read order in the Parcel constructor field for field; changing
	 * one side alone shifts every later value into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.total_price);
		dest.writeString(this.activity_price);
		dest.writeString(this.total_wei);
		dest.writeString(this.ladder_price);
		dest.writeString(this.activity_ladder_price);
	}

	public OfferPlatformQuoteResultsPageDataBean() {
	}

	protected OfferPlatformQuoteResultsPageDataBean(Parcel in) {
		this.total_price = in.readString();
		this.activity_price = in.readString();
		this.total_wei = in.readString();
		this.ladder_price = in.readString();
		this.activity_ladder_price = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<OfferPlatformQuoteResultsPageDataBean> CREATOR = new Parcelable.Creator<OfferPlatformQuoteResultsPageDataBean>() {

		@Override
		public OfferPlatformQuoteResultsPageDataBean createFromParcel(Parcel source) {
			return new OfferPlatformQuoteResultsPageDataBean(source);
		}

		@Override
		public OfferPlatformQuoteResultsPageDataBean[] newArray(int size) {
			return new OfferPlatformQuoteResultsPageDataBean[size];
		}
	};
}
