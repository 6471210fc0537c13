/*
 * Wraps a server response whose items are MyTabInfoDataBean. It supplies BaseListServerResult with
 * a factory for empty items and with the item CREATOR, and it parcels itself entirely through the
 * base class.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class MyTabInfoServerResult extends BaseListServerResult<MyTabInfoDataBean> {
    @Override
    public MyTabInfoDataBean getItemObject() {
        return new MyTabInfoDataBean();
    }

    @Override
    public Parcelable.Creator<MyTabInfoDataBean> getItemCreator() {
        return MyTabInfoDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public MyTabInfoServerResult() {
    }

    /**
     * Reading is left to the base class, matching writeToParcel, which only calls super.
     */
    protected MyTabInfoServerResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<MyTabInfoServerResult> CREATOR = new Parcelable.Creator<MyTabInfoServerResult>() {
        @Override
        public MyTabInfoServerResult createFromParcel(Parcel source) {
            return new MyTabInfoServerResult(source);
        }

        @Override
        public MyTabInfoServerResult[] newArray(int size) {
            return new MyTabInfoServerResult[size];
        }
    };
}
