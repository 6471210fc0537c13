/*
 * Holds one availability record made of the hava_goods flag and supplier_count, both kept as
 * strings. havaGoods() combines the two into a single yes-or-no answer, and the pair is parceled
 * in declaration order.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class OfferPriceNumDataBean extends BaseBean {

	@SerializedName("hava_goods")
	private String havaGoods;
	@SerializedName("supplier_count")
	private String supplierCount;

	public boolean havaGoods() {
		// Both parts must hold: "1" with "3" gives true, "1" with "0" gives false, and "0" or null
		// with "3" gives false.
		return "1".equals(havaGoods)&&NumberFormatUtil.parseDoubleOr(supplierCount, 0) > 0;
	}

	public String getSupplierCount() {
		return supplierCount;
	}

	@Override
	protected void adapterJsonArray(@NonNull JsonObject mJsonObject) {

	}

	/**
	 * Order must match the Parcel constructor: havaGoods first, then supplierCount.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.havaGoods);
		dest.writeString(this.supplierCount);
	}

	public OfferPriceNumDataBean() {
	}

	protected OfferPriceNumDataBean(Parcel in) {
		this.havaGoods = in.readString();
		this.supplierCount = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<OfferPriceNumDataBean> CREATOR = new Parcelable.Creator<OfferPriceNumDataBean>() {

		@Override
		public OfferPriceNumDataBean createFromParcel(Parcel source) {
			return new OfferPriceNumDataBean(source);
		}

		@Override
		public OfferPriceNumDataBean[] newArray(int size) {
			return new OfferPriceNumDataBean[size];
		}
	};
}
