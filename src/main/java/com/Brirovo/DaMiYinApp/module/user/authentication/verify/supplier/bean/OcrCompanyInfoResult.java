/*
 * Result of a business-licence OCR request, filled by Gson from the response JSON and passable as
 * a Parcel. Its getters never return the raw value: each one first replaces the
 * recognition-failure marker with an empty string, so screens can show the fields directly. The
 * valid period also turns one fixed value into the text "永久". Raw values are kept untouched for
 * parceling, so the replacement happens again after every read.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Description：OcrCompanyInfo
 */
public class OcrCompanyInfoResult extends BaseServerResult {

    /**
     * Marker placed in a field when that field could not be recognised; checkFailResult turns it
     * into "".
     */
    private static final String FAIL_RESULT = "FailInRecognition";
    /**
     * Valid-period value that getValidPeriod shows as "永久" instead of the raw string.
     */
    private static final String FOREVER = "29991231";

    public static final Parcelable.Creator<OcrCompanyInfoResult> CREATOR = new Parcelable.Creator<OcrCompanyInfoResult>() {
        @Override
        public OcrCompanyInfoResult createFromParcel(Parcel source) {
            return new OcrCompanyInfoResult(source);
        }

        @Override
        public OcrCompanyInfoResult[] newArray(int size) {
            return new OcrCompanyInfoResult[size];
        }
    };

    @SerializedName("success")
    private boolean success;
    private String msg;
    @SerializedName("person")
    private String person;
    @SerializedName("valid_period")
    private String validPeriod;
    @SerializedName("business")
    private String business;
    @SerializedName("address")
    private String address;
    @SerializedName("establish_date")
    private String establishDate;
    @SerializedName("name")
    private String name;
    @SerializedName("capital")
    private String registeredCapital;
    @SerializedName("reg_num")
    private String regNum;
    @SerializedName("type")
    private String type;
    /**
     * No annotation either, so the JSON key must be exactly "paidInCapital".
     */
    private String paidInCapital; // 实收资本

    public boolean isSuccess() {
        return success;
    }

    public String getPerson() {
        return checkFailResult(person);
    }

    /**
     * The FOREVER check runs before the failure check. "29991231" gives "永久", "FailInRecognition"
     * gives "", and any other value, including null, is returned unchanged.
     */
    public String getValidPeriod() {
        return FOREVER.equals(validPeriod) ? "永久" : checkFailResult(validPeriod);
    }

    public String getBusiness() {
        return checkFailResult(business);
    }

    public String getAddress() {
        return checkFailResult(address);
    }

    public String getEstablishDate() {
        return checkFailResult(establishDate);
    }

    public String getName() {
        return checkFailResult(name);
    }

    public String getRegisteredCapital() {
        return checkFailResult(registeredCapital);
    }

    public String getRegNum() {
        return checkFailResult(regNum);
    }

    public String getType() {
        return checkFailResult(type);
    }

    public String getPaidInCapital() {
        return checkFailResult(paidInCapital);
    }

    /**
     * Only an exact match is replaced; null passes through as null, so callers still need a null
     * check.
     */
    private String checkFailResult(String value) {
        return FAIL_RESULT.equals(value) ? "" : value;
    }

    public OcrCompanyInfoResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Parcel has no boolean write here, so success is stored as 1 or 0 and read back with !=
        // 0.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.msg);
        dest.writeString(this.person);
        dest.writeString(this.validPeriod);
        dest.writeString(this.business);
        dest.writeString(this.address);
        dest.writeString(this.establishDate);
        dest.writeString(this.name);
        dest.writeString(this.registeredCapital);
        dest.writeString(this.regNum);
        dest.writeString(this.type);
        dest.writeString(this.paidInCapital);
    }

    /**
     * Reads in exactly the order writeToParcel writes: parent fields, success byte, then the
     * eleven strings from msg to paidInCapital.
     */
    protected OcrCompanyInfoResult(Parcel in) {
        super(in);
        this.success = in.readByte() != 0;
        this.msg = in.readString();
        this.person = in.readString();
        this.validPeriod = in.readString();
        this.business = in.readString();
        this.address = in.readString();
        this.establishDate = in.readString();
        this.name = in.readString();
        this.registeredCapital = in.readString();
        this.regNum = in.readString();
        this.type = in.readString();
        this.paidInCapital = in.readString();
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject json) {

    }
}
