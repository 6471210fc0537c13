/*
 * Response type for the official message request, reusing the list-result base with
 * ModifyPhoneMessageBean as its item type. It supplies a blank item through getItemObject and the
 * bean's CREATOR through getItemCreator for the base class to use. Parceling is delegated entirely
 * to the base, so this class adds no state of its own.
 */
package com.Brirovo.DaMiYinApp.module.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class ModifyPhoneMessageResult extends BaseListServerResult<ModifyPhoneMessageBean> {

    @Override
    public ModifyPhoneMessageBean getItemObject() {
        return new ModifyPhoneMessageBean();
    }

    @Override
    public Parcelable.Creator<ModifyPhoneMessageBean> getItemCreator() {
        return ModifyPhoneMessageBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ModifyPhoneMessageResult() {
    }

    /**
     * Reads back whatever the base writeToParcel wrote, keeping both sides in the same order.
     */
    protected ModifyPhoneMessageResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ModifyPhoneMessageResult> CREATOR = new Parcelable.Creator<ModifyPhoneMessageResult>() {
        @Override
        public ModifyPhoneMessageResult createFromParcel(Parcel parcel) {
            return new ModifyPhoneMessageResult(parcel);
        }

        @Override
        public ModifyPhoneMessageResult[] newArray(int i) {
            return new ModifyPhoneMessageResult[i];
        }
    };
}
