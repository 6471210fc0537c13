/*
 * Holds one product spec choice, a parameter id paired with its value id. It has no array fields
 * to adapt and parcels the two strings in a fixed order.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

public class DiscussPriceProductParameters extends BaseBean {
    private String elementid;//规格参数id
    private String elevalueid;//参数值ID

    public String getElementid() {
        return elementid;
    }

    public String getElevalueid() {
        return elevalueid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // elementid goes first and elevalueid second, the same order the Parcel constructor reads
        // them.
        dest.writeString(this.elementid);
        dest.writeString(this.elevalueid);
    }

    public DiscussPriceProductParameters() {
    }

    protected DiscussPriceProductParameters(Parcel in) {
        this.elementid = in.readString();
        this.elevalueid = in.readString();
    }

    /**
     * DiscussPriceOrderDataBean passes this to createTypedArrayList to rebuild its param list.
     */
    public static final Parcelable.Creator<DiscussPriceProductParameters> CREATOR = new Parcelable.Creator<DiscussPriceProductParameters>() {
        @Override
        public DiscussPriceProductParameters createFromParcel(Parcel source) {
            return new DiscussPriceProductParameters(source);
        }

        @Override
        public DiscussPriceProductParameters[] newArray(int size) {
            return new DiscussPriceProductParameters[size];
        }
    };

    /**
     * Left empty because this bean has no nested JSON arrays for the base class to handle.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject resultData) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
