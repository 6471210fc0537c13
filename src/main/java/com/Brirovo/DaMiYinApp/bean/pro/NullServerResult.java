/*
 * Represents a server result with no data payload, holding only the message field inherited from
 * BaseServerResult. Constructors set that message to an empty string, a given string, or the text
 * of a string resource looked up through ResourceUtil. Parceling is handled entirely by the base
 * class.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.google.gson.JsonObject;

public class NullServerResult extends BaseServerResult {

    /**
     * Left empty because this result has no data to adapt.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject object) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Sets an empty message rather than leaving the field unset.
     */
    public NullServerResult() {
        this.message = "";
    }

    public NullServerResult(String str) {
        this.message = str;
    }

    /**
     * Resolves the resource id to text once, in this constructor, and stores only the resulting
     * string.
     */
    public NullServerResult(int resId) {
        this.message = ResourceUtil.getString(resId);
    }

    protected NullServerResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<NullServerResult> CREATOR = new Parcelable.Creator<NullServerResult>() {
        @Override
        public NullServerResult createFromParcel(Parcel source) {
            return new NullServerResult(source);
        }

        @Override
        public NullServerResult[] newArray(int size) {
            return new NullServerResult[size];
        }
    };
}
