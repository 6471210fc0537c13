/*
 * Response wrapper whose "data" JSON array becomes a list of OfferPriceGoodsBean. adapterJsonArray
 * hands that key to the base class's handleJsonArrayData. When parceling, the superclass fields
 * are written first and the list after them, and the Parcel constructor reads them back in that
 * same order.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferPriceGoodsServerResult extends BaseServerResult {


	@SerializedName("data")
	private List<OfferPriceGoodsBean> data;

	public List<OfferPriceGoodsBean> getData() {
		return data;
	}

	@Override
	protected void adapterJsonArray(@NonNull JsonObject mJsonObject) {
		// Passes the "data" key and a new OfferPriceGoodsBean as the per-item argument to the base
		// class's handleJsonArrayData.
		handleJsonArrayData(mJsonObject, "data", new OfferPriceGoodsBean());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Must come after super.writeToParcel so the list follows the base fields; a null list is
		// written as a null marker, and createTypedArrayList returns null for it.
		dest.writeTypedList(this.data);
	}

	public OfferPriceGoodsServerResult() {
	}

	protected OfferPriceGoodsServerResult(Parcel in) {
		super(in);
		// Must run after super(in) so the read position sits at the start of the list.
		this.data = in.createTypedArrayList(OfferPriceGoodsBean.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<OfferPriceGoodsServerResult> CREATOR = new Parcelable.Creator<OfferPriceGoodsServerResult>() {
		@Override
		public OfferPriceGoodsServerResult createFromParcel(Parcel source) {
			return new OfferPriceGoodsServerResult(source);
		}

		@Override
		public OfferPriceGoodsServerResult[] newArray(int size) {
			return new OfferPriceGoodsServerResult[size];
		}
	};
}
