/*
 * List-style server result whose items are DesignationParamsBean. It gives the base class a fresh
 * item instance and the item's Parcelable creator, and leaves all parceling to
 * BaseListServerResult.
 */
package com.Brirovo.DaMiYinApp.module.designation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

/**
 * 特约商家ServerResult
 */
public class DesignationServerResult extends BaseListServerResult<DesignationParamsBean> {
    public static final Parcelable.Creator<DesignationServerResult> CREATOR = new Parcelable.Creator<DesignationServerResult>() {
        @Override
        public DesignationServerResult createFromParcel(Parcel in) {
            return new DesignationServerResult(in);
        }

        @Override
        public DesignationServerResult[] newArray(int size) {
            return new DesignationServerResult[size];
        }

    };

    /**
     * Returns a new empty item on each call, so each caller gets its own independent instance.
     */
    @Override
    public DesignationParamsBean getItemObject() {
        return new DesignationParamsBean();
    }

    @Override
    public android.os.Parcelable.Creator<DesignationParamsBean> getItemCreator() {
        return DesignationParamsBean.CREATOR;
    }


    /**
     * Adds no fields of its own, so the parcel layout belongs entirely to the base class; the
     * Parcel constructor below also just delegates.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public DesignationServerResult() {

    }

    protected DesignationServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
