/*
 * Wraps a login reply whose data payload is a single LoginDataBean and reuses BaseListServerResult
 * for the response and Parcel handling. The two item hooks give the base class a blank
 * LoginDataBean and its Parcel creator, so it can build and restore the payload.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class LoginServerResult extends BaseListServerResult<LoginDataBean> {

    /**
     * Delegates to the base class getData(), typed as the login bean.
     */
    public LoginDataBean getLoginData() {
        return getData();
    }

    @Override
    public LoginDataBean getItemObject() {
        return new LoginDataBean();
    }

    @Override
    public Parcelable.Creator<LoginDataBean> getItemCreator() {
        return LoginDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class adds no fields, so the base class writes everything; the Parcel constructor
        // likewise reads only what the base class wrote.
        super.writeToParcel(dest, flags);
    }

    public LoginServerResult() {
    }

    protected LoginServerResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LoginServerResult> CREATOR = new Parcelable.Creator<LoginServerResult>() {
        @Override
        public LoginServerResult createFromParcel(Parcel source) {
            return new LoginServerResult(source);
        }

        @Override
        public LoginServerResult[] newArray(int size) {
            return new LoginServerResult[size];
        }
    };
}
