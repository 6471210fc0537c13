/*
 * Binds the generic list-result base type to HuiFuBean items. It tells the base how to make a
 * blank item and how to rebuild items from a Parcel. It adds no state of its own, so its parceling
 * is just the base's.
 */
package com.Brirovo.DaMiYinApp.module.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class HuiFuServierResult extends BaseListServerResult<HuiFuBean>{

    @NonNull
    @Override
    public HuiFuBean getItemObject() {
        return new HuiFuBean();
    }

    @NonNull
    @Override
    public Parcelable.Creator<HuiFuBean> getItemCreator() {
        // Pairs with HuiFuBean.writeToParcel, so items the base writes can be read back.
        return HuiFuBean.CREATOR;
    }

    public HuiFuServierResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected HuiFuServierResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HuiFuServierResult> CREATOR = new Parcelable.Creator<HuiFuServierResult>() {
        @Override
        public HuiFuServierResult createFromParcel(Parcel source) {
            return new HuiFuServierResult(source);
        }

        @Override
        public HuiFuServierResult[] newArray(int size) {
            return new HuiFuServierResult[size];
        }
    };
}
