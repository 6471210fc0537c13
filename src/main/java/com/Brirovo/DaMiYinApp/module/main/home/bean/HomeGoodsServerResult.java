/*
 * Response wrapper whose item type is HomeGoodsDataBean; the list handling lives in
 * BaseListServerResult. This class supplies that base with a fresh item through getItemObject and
 * the item CREATOR through getItemCreator. Its Parcel methods only defer to the base class, so the
 * base alone defines the stored layout.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class HomeGoodsServerResult extends BaseListServerResult<HomeGoodsDataBean> {

    public HomeGoodsServerResult() {
    }

    @Override
    public HomeGoodsDataBean getItemObject() {
        // Returns a new blank instance on every call, so no object is shared between callers.
        return new HomeGoodsDataBean();
    }

    @Override
    public Parcelable.Creator<HomeGoodsDataBean> getItemCreator() {
        // Gives the base class the CREATOR it needs to rebuild HomeGoodsDataBean items from a
        // Parcel.
        return HomeGoodsDataBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds nothing after the base write, so the Parcel constructor must read nothing beyond
        // super(in).
        super.writeToParcel(dest, flags);
    }

    protected HomeGoodsServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HomeGoodsServerResult> CREATOR = new Parcelable
            .Creator<HomeGoodsServerResult>() {

        @Override
        public HomeGoodsServerResult createFromParcel(Parcel source) {
            return new HomeGoodsServerResult(source);
        }

        @Override
        public HomeGoodsServerResult[] newArray(int size) {
            return new HomeGoodsServerResult[size];
        }
    };
}
