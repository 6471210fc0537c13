/*
 * Reply carrying order confirmation data under "data". adapterJsonArray wraps a single "data"
 * object into an array before Gson binds it, so the list field fills either way.
 * getConfirmationDataBean hands callers only the first entry.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfirmationServerResult extends BaseServerResult {
    @SerializedName("data")
    ArrayList<ConfirmationDataBean> confirmationDataBean;

    /**
     * Returns the first element, or null when data was absent or empty; any further elements are
     * ignored.
     */
    public ConfirmationDataBean getConfirmationDataBean() {
        if (confirmationDataBean != null && confirmationDataBean.size() > 0) {
            return confirmationDataBean.get(0);
        }
        return null;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        handleJsonArrayData(jsonObject, SERVER_KEY_DATA, new ConfirmationDataBean());
    }

    public ConfirmationServerResult() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.confirmationDataBean);
    }

    /**
     * Reads super's fields first, then the list, matching writeToParcel.
     */
    protected ConfirmationServerResult(Parcel in) {
        super(in);
        this.confirmationDataBean = in.createTypedArrayList(ConfirmationDataBean.CREATOR);
    }

    public static final Parcelable.Creator<ConfirmationServerResult> CREATOR = new Parcelable.Creator<ConfirmationServerResult>() {
        @Override
        public ConfirmationServerResult createFromParcel(Parcel source) {
            return new ConfirmationServerResult(source);
        }

        @Override
        public ConfirmationServerResult[] newArray(int size) {
            return new ConfirmationServerResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
