/*
 * Wraps the month-new-customer list response as a BaseListServerResult of NewCustomerInfoBean. It
 * hands the base class a blank item and the bean's Parcelable creator, so the base can build and
 * unparcel items. Its own Parcel handling defers entirely to the base class.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class NewCustomerServerResult extends BaseListServerResult<NewCustomerInfoBean> {

    @Override
    public NewCustomerInfoBean getItemObject() {
        // Returns a fresh, empty bean on every call.
        return new NewCustomerInfoBean();
    }

    @Override
    public Parcelable.Creator<NewCustomerInfoBean> getItemCreator() {
        return NewCustomerInfoBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only what the base class writes; the Parcel constructor reads the same through
        // super(in).
        super.writeToParcel(dest, flags);
    }

    public NewCustomerServerResult() {
    }

    protected NewCustomerServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets this result type be rebuilt from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<NewCustomerServerResult> CREATOR = new Parcelable.Creator<NewCustomerServerResult>() {
        @Override
        public NewCustomerServerResult createFromParcel(Parcel source) {
            return new NewCustomerServerResult(source);
        }

        @Override
        public NewCustomerServerResult[] newArray(int size) {
            return new NewCustomerServerResult[size];
        }
    };
}
