/*
 * Reply carrying a list of HomeFlashBean entries under "data". adapterJsonArray normalizes that
 * key to an array and passes a HomeFlashBean so each entry can reshape its own JSON, after which
 * Gson fills the list. The parcel form is the base fields followed by the list.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeFlashServerResult extends BaseServerResult {

    @SerializedName("data")
    private ArrayList<HomeFlashBean> flashBeans;

    /**
     * Returns the list as bound, which is null when the reply had no data key and can also be
     * empty.
     */
    public ArrayList<HomeFlashBean> getFlashBeans() {
        return flashBeans;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        handleJsonArrayData(jsonObject, SERVER_KEY_DATA, new HomeFlashBean());

    }

    public HomeFlashServerResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.flashBeans);
    }

    /**
     * Reads super's fields first, then the list, matching writeToParcel.
     */
    protected HomeFlashServerResult(Parcel in) {
        super(in);
        this.flashBeans = in.createTypedArrayList(HomeFlashBean.CREATOR);
    }

    public static final Parcelable.Creator<HomeFlashServerResult> CREATOR = new Parcelable.Creator<HomeFlashServerResult>() {
        @Override
        public HomeFlashServerResult createFromParcel(Parcel source) {
            return new HomeFlashServerResult(source);
        }

        @Override
        public HomeFlashServerResult[] newArray(int size) {
            return new HomeFlashServerResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
