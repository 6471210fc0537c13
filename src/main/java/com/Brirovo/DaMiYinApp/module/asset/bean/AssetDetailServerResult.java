/*
 * Wraps a server list of AssetDetailDataBean items in the shared list-result base class. It
 * supplies a factory for empty items and the item CREATOR. writeToParcel and the Parcel
 * constructor both just call the superclass, so the layout of the whole result is set there.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class AssetDetailServerResult extends BaseListServerResult<AssetDetailDataBean> {

    @Override
    public AssetDetailDataBean getItemObject() {
        return new AssetDetailDataBean();
    }

    @Override
    public Creator<AssetDetailDataBean> getItemCreator() {
        // The item creator lets the parceled list rebuild each AssetDetailDataBean through its
        // positional Parcel constructor.
        return AssetDetailDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds nothing after super, so this subclass keeps no parceled state of its own.
        super.writeToParcel(dest, flags);
    }

    public AssetDetailServerResult() {
    }

    protected AssetDetailServerResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AssetDetailServerResult> CREATOR = new Parcelable.Creator<AssetDetailServerResult>() {
        @Override
        public AssetDetailServerResult createFromParcel(Parcel src) {
            return new AssetDetailServerResult(src);
        }

        @Override
        public AssetDetailServerResult[] newArray(int size) {
            return new AssetDetailServerResult[size];
        }
    };
}
