/*
 * Reply type for requests whose only content is the base status, message, action and source
 * fields. It adds no data field, so its JSON adaptation does nothing and its parcel form is
 * exactly the base class's.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public class CommonServerResult extends BaseServerResult {
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Public no-argument constructor, required by parseData's newInstance call.
     */
    public CommonServerResult() {
    }

    protected CommonServerResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CommonServerResult> CREATOR = new Parcelable.Creator<CommonServerResult>() {
        public CommonServerResult createFromParcel(Parcel source) {
            return new CommonServerResult(source);
        }

        public CommonServerResult[] newArray(int size) {
            return new CommonServerResult[size];
        }
    };

    public int describeContents() {
        return 0;
    }

}
