/*
 * Ties the generic list server result to NewsDataBean by supplying a fresh item instance and the
 * item creator that the base list result asks for.
 */
package com.Brirovo.DaMiYinApp.module.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class NewsListDataServerResult extends BaseListServerResult<NewsDataBean> {

    @Override
    public NewsDataBean getItemObject() {
        return new NewsDataBean();
    }

    @Override
    public Parcelable.Creator<NewsDataBean> getItemCreator() {
        return NewsDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No fields are added beyond the base class's, so writing and reading both defer entirely
        // to it.
        super.writeToParcel(dest, flags);
    }

    public NewsListDataServerResult() {
    }

    protected NewsListDataServerResult(Parcel in) {
        super(in);
    }

    /**
     * Required by the Parcelable contract; it rebuilds the result through the Parcel constructor
     * above.
     */
    public static final Parcelable.Creator<NewsListDataServerResult> CREATOR = new Parcelable.Creator<NewsListDataServerResult>() {
        @Override
        public NewsListDataServerResult createFromParcel(Parcel source) {
            return new NewsListDataServerResult(source);
        }

        @Override
        public NewsListDataServerResult[] newArray(int size) {
            return new NewsListDataServerResult[size];
        }
    };
}
