/*
 * Holds a discount as an int next to a separate text form of the user's discount. It is filled
 * from outside and parcelled as the int followed by the string.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public class ZhekouBean extends BaseBean {

    private int discount;
    private String your_discount;

    public int getDiscount() {
        return discount;
    }

    public String getYour_discount() {
        return your_discount;
    }

    /**
     * The int is written before the string. The Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.discount);
        dest.writeString(this.your_discount);
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject fullJsonObject) {

    }

    public ZhekouBean() {
    }

    protected ZhekouBean(Parcel in) {
        this.discount = in.readInt();
        this.your_discount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ZhekouBean> CREATOR = new Parcelable.Creator<ZhekouBean>() {
        @Override
        public ZhekouBean createFromParcel(Parcel source) {
            return new ZhekouBean(source);
        }

        @Override
        public ZhekouBean[] newArray(int size) {
            return new ZhekouBean[size];
        }
    };
}
