/*
 * Wraps the server's order-list response: Gson reads the orders from "data" and an unread counter
 * from "readcount". The data key is also passed to the base class's array handling with an
 * OrderInfoBean sample. It is Parcelable, and the base class's part of the parcel comes first when
 * writing and when reading.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListServerResult extends BaseServerResult
{
    @SerializedName("data")
    private List<OrderInfoBean> mData;

    @SerializedName("readcount")
    private String readCount;


    /**
     * 有新消息
     */
    public boolean hasNewMessage(){
        // Any count parsed as greater than zero counts, e.g. "3" gives true and "0" gives false.
        return NumberFormatUtil.parseDoubleOr(readCount, 0.0) > 0;
    }

    public List<OrderInfoBean> getData() {
        return mData;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject bean){
        handleJsonArrayData(bean, "data", new OrderInfoBean());
    }


    public OrderListServerResult() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first and the Parcel constructor calls super(in) first, so both
        // sides stay aligned.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.mData);
        dest.writeString(this.readCount);
    }

    protected OrderListServerResult(Parcel in) {
        super(in);
        // Each order is rebuilt through OrderInfoBean.CREATOR.
        this.mData = in.createTypedArrayList(OrderInfoBean.CREATOR);
        this.readCount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderListServerResult> CREATOR = new Parcelable.Creator<OrderListServerResult>() {
        @Override
        public OrderListServerResult createFromParcel(Parcel source) {
            return new OrderListServerResult(source);
        }

        @Override
        public OrderListServerResult[] newArray(int size) {
            return new OrderListServerResult[size];
        }
    };
}
