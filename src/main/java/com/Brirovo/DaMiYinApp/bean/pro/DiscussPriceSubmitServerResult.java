/*
 * Wraps the response to submitting a bargain. The data array of DiscussPriceOrderDataBean is
 * parcelled after the base result's fields, but getOrderData exposes only the first entry.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.google.gson.JsonObject;

public class DiscussPriceSubmitServerResult extends BaseServerResult
{
	@SerializedName("data")
	private List<DiscussPriceOrderDataBean> orderData;

	/**
	 * Returns element 0 of the data list, or null when the list is null or empty, so callers must
	 * check for null.
	 */
	public DiscussPriceOrderDataBean getOrderData()
	{
		return (orderData != null && orderData.size() > 0)
				? orderData.get(0) : null;
	}

	@Override
	protected void adapterJsonArray(@NonNull JsonObject jsonObject)
	{
		// Registers the data key with an empty DiscussPriceOrderDataBean as the element type, the
		// same element type used for the order lists.
		handleJsonArrayData(jsonObject, "data", new DiscussPriceOrderDataBean());
	}

	public DiscussPriceSubmitServerResult() {

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Writes the base result first and then the list, matching super(in) followed by
		// createTypedArrayList in the constructor.
		super.writeToParcel(dest, flags);
		dest.writeTypedList(this.orderData);
	}

	protected DiscussPriceSubmitServerResult(Parcel in)
	{
		super(in);
		this.orderData = in.createTypedArrayList(DiscussPriceOrderDataBean.CREATOR);
	}

	public static final Parcelable.Creator<DiscussPriceSubmitServerResult> CREATOR = new Parcelable.Creator<DiscussPriceSubmitServerResult>()
	{
		@Override
		public DiscussPriceSubmitServerResult createFromParcel(Parcel source)
		{
			return new DiscussPriceSubmitServerResult(source);
		}

		@Override
		public DiscussPriceSubmitServerResult[] newArray(int size)
		{
			return new DiscussPriceSubmitServerResult[size];
		}
	};
}
