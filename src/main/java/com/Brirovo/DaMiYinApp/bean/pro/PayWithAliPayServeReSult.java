/*
 * Parses and parcels the response of an AliPay payment request whose data items are
 * PayWithAliPayDataBean. It uses BaseListServerResult for the shared work and overrides the JSON
 * hook to process the "data" entry explicitly. getItemObject and getItemCreator give the base
 * class a blank item and the item's Parcel creator.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;
import com.google.gson.JsonObject;

public class PayWithAliPayServeReSult extends BaseListServerResult<PayWithAliPayDataBean> {

    @Override
    protected void adapterJsonArray(@NonNull JsonObject object) {
        // Passes the "data" entry to the base handleJsonArrayData with a fresh bean as the item
        // instance. LoginServerResult and SelectingSuppliersServerResult do not override this
        // hook.
        handleJsonArrayData(object, "data", new PayWithAliPayDataBean());
    }

    @Override
    public PayWithAliPayDataBean getItemObject() {
        // Each call returns a new, empty instance rather than a shared one.
        return new PayWithAliPayDataBean();
    }

    @Override
    public Parcelable.Creator<PayWithAliPayDataBean> getItemCreator() {
        return PayWithAliPayDataBean.CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no fields, so the base class writes everything and the Parcel constructor reads
        // only that.
        super.writeToParcel(dest, flags);
    }

    public PayWithAliPayServeReSult() {
    }

    protected PayWithAliPayServeReSult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PayWithAliPayServeReSult> CREATOR = new Parcelable.Creator<PayWithAliPayServeReSult>() {
        @Override
        public PayWithAliPayServeReSult createFromParcel(Parcel source) {
            return new PayWithAliPayServeReSult(source);
        }

        @Override
        public PayWithAliPayServeReSult[] newArray(int size) {
            return new PayWithAliPayServeReSult[size];
        }
    };
}
