/*
 * Holds the agreement texts returned by the server, one string per kind: protocol, about, deposit
 * rule and supplier protocol. Gson fills the fields from the JSON keys named in @SerializedName.
 * The Parcelable members write the object to a Parcel and rebuild it after the base class's own
 * fields.
 */
package com.Brirovo.DaMiYinApp.module.agreement.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class AgreementDataBean extends BaseServerResult {

    @SerializedName("protocol")
    private String protocol;
    @SerializedName("about")
    private String about;

    @SerializedName("deposit_rule")
    private String depositRule;

    @SerializedName("supplierprotocol")
    private String supplierProtocol;


    public String getProtocol() {
        return protocol;
    }

    public String getAbout() {
        return about;
    }

    public String getDepositRule() {
        return depositRule;
    }

    public String getSupplierProtocol() {
        return supplierProtocol;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject result) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Fields are written after the base class's data in this order; the Parcel constructor
        // must read them back in the same order, because a Parcel stores values by position only.
        dest.writeString(this.protocol);
        dest.writeString(this.about);
        dest.writeString(this.depositRule);
        dest.writeString(this.supplierProtocol);
    }

    public AgreementDataBean() {

    }

    protected AgreementDataBean(Parcel in) {
        super(in);
        this.protocol = in.readString();
        this.about = in.readString();
        this.depositRule = in.readString();
        this.supplierProtocol=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<AgreementDataBean> CREATOR = new Parcelable.Creator<AgreementDataBean>() {
        @Override
        public AgreementDataBean createFromParcel(Parcel source) {
            return new AgreementDataBean(source);
        }

        @Override
        public AgreementDataBean[] newArray(int size) {
            return new AgreementDataBean[size];
        }
    };
}
