/*
 * Wraps a list response of OfferPlatformQuoteResultsPageDataBean items on top of
 * BaseListServerResult. It gives the base class a new item instance and the item CREATOR.
 * Parceling is left entirely to the superclass, so this class adds no state of its own.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class OfferPlatformQuoteResultsPageServerResult extends BaseListServerResult<OfferPlatformQuoteResultsPageDataBean> {

	@Override
	public OfferPlatformQuoteResultsPageDataBean getItemObject() {
		return new OfferPlatformQuoteResultsPageDataBean();
	}

	@Override
	public Creator<OfferPlatformQuoteResultsPageDataBean> getItemCreator() {
		return OfferPlatformQuoteResultsPageDataBean.CREATOR;
	}

	/**
	 * Only the superclass's fields are written, which is why the Parcel constructor does nothing
	 * beyond super(in).
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	public OfferPlatformQuoteResultsPageServerResult() {
	}

	protected OfferPlatformQuoteResultsPageServerResult(Parcel in) {
		super(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<OfferPlatformQuoteResultsPageServerResult> CREATOR = new Parcelable.Creator<OfferPlatformQuoteResultsPageServerResult>() {
		@Override
		public OfferPlatformQuoteResultsPageServerResult createFromParcel(Parcel source) {
			return new OfferPlatformQuoteResultsPageServerResult(source);
		}

		@Override
		public OfferPlatformQuoteResultsPageServerResult[] newArray(int size) {
			return new OfferPlatformQuoteResultsPageServerResult[size];
		}
	};
}
