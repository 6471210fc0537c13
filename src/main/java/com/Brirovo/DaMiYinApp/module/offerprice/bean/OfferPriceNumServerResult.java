/*
 * List response wrapper for OfferPriceNumDataBean built on BaseListServerResult. It supplies the
 * base class with a new item and the item CREATOR. Parceling is delegated fully to the superclass,
 * so no extra state is added.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class OfferPriceNumServerResult extends BaseListServerResult<OfferPriceNumDataBean> {

	@Override
	public OfferPriceNumDataBean getItemObject() {
		return new OfferPriceNumDataBean();
	}

	@Override
	public Creator<OfferPriceNumDataBean> getItemCreator() {
		return OfferPriceNumDataBean.CREATOR;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	public OfferPriceNumServerResult() {
	}

	protected OfferPriceNumServerResult(Parcel in) {
		super(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<OfferPriceNumServerResult> CREATOR = new Parcelable.Creator<OfferPriceNumServerResult>() {
		@Override
		public OfferPriceNumServerResult createFromParcel(Parcel source) {
			return new OfferPriceNumServerResult(source);
		}

		@Override
		public OfferPriceNumServerResult[] newArray(int size) {
			return new OfferPriceNumServerResult[size];
		}
	};
}
