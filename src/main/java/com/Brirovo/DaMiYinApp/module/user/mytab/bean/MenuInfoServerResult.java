/*
 * A server result holding a list of MenuInfoDataBean; it gives the list base class a blank item
 * and the item CREATOR, and leaves parceling to the base class.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class MenuInfoServerResult extends BaseListServerResult<MenuInfoDataBean> {
    public MenuInfoServerResult() {
    }

    /**
     * Gives a new blank item each call, for the base class to fill.
     */
    @Override
    public MenuInfoDataBean getItemObject() {
        return new MenuInfoDataBean();
    }

    /**
     * Lets the base class rebuild list items from a parcel.
     */
    @Override
    public Parcelable.Creator<MenuInfoDataBean> getItemCreator() {
        return MenuInfoDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the base state, since this class has no fields of its own.
        super.writeToParcel(dest, flags);
    }

    protected MenuInfoServerResult(Parcel in) {
        // Reads back in the same order the base class wrote.
        super(in);
    }

    public static final Parcelable.Creator<MenuInfoServerResult> CREATOR = new Parcelable.Creator<MenuInfoServerResult>() {
        @Override
        public MenuInfoServerResult createFromParcel(Parcel source) {
            return new MenuInfoServerResult(source);
        }

        @Override
        public MenuInfoServerResult[] newArray(int size) {
            return new MenuInfoServerResult[size];
        }
    };
}
