/*
 * Wraps a response whose data array holds bargaining log entries. It returns the whole list and
 * parcels it after the base result's fields.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.google.gson.JsonObject;

public class DiscussPriceRecordServerResult extends BaseServerResult
{
	@SerializedName("data")
	private List<DiscussPriceRecordBean> recordData;

	/**
	 * Returns the stored list itself; it is null if it was never filled.
	 */
	public List<DiscussPriceRecordBean> getRecordData()
	{
		return recordData;
	}

	@Override
	protected void adapterJsonArray(@NonNull JsonObject jsonObject)
	{
		// Passes the data key with an empty DiscussPriceRecordBean as the element type for the
		// list mapped by @SerializedName.
		handleJsonArrayData(jsonObject, "data", new DiscussPriceRecordBean());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Base fields go first and the constructor calls super(in) first, keeping both sides
		// aligned before the list.
		super.writeToParcel(dest, flags);
		dest.writeTypedList(this.recordData);
	}

	public DiscussPriceRecordServerResult() {

	}

	protected DiscussPriceRecordServerResult(Parcel in)
	{
		super(in);
		this.recordData = in.createTypedArrayList(DiscussPriceRecordBean.CREATOR);
	}

	public static final Parcelable.Creator<DiscussPriceRecordServerResult> CREATOR = new Parcelable.Creator<DiscussPriceRecordServerResult>()
	{
		@Override
		public DiscussPriceRecordServerResult createFromParcel(Parcel source)
		{
			return new DiscussPriceRecordServerResult(source);
		}

		@Override
		public DiscussPriceRecordServerResult[] newArray(int size)
		{
			return new DiscussPriceRecordServerResult[size];
		}
	};
}
