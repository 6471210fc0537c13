/*
 * Carries the fields of an OCR server response (personal details, a number, validity dates, an
 * issuing value, a request id and a success flag) on top of BaseServerResult, and exposes them
 * only through getters. The object can cross Android component boundaries as a Parcelable.
 * writeToParcel appends these fields after the superclass data, and the Parcel constructor reads
 * them back in the same order. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.google.gson.JsonObject;

public class OcrServerResult extends BaseServerResult {

    private String address;
    private String birth;
    private String config_str;
    private String name;
    private String nationality;
    private String num;
    private String request_id;
    private String sex;
    /**
     * Success flag as reported by the service; it travels through the Parcel as a single byte, 1
     * for true and 0 for false.
     */
    private boolean success;

    private String start_date;
    private String end_date;

    private String issue;

    public String getAddress() {
        return address;
    }

    public String getBirth() {
        return birth;
    }

    public String getConfig_str() {
        return config_str;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNum() {
        return num;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getSex() {
        return sex;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getIssue() {
        return issue;
    }

    /**
     * No-argument constructor that leaves every field of this class null and success false until
     * they are filled elsewhere.
     */
    public OcrServerResult() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its own data first, and the Parcel constructor calls super(in)
        // first as well, so both sides stay aligned.
        super.writeToParcel(dest, flags);
        dest.writeString(this.address);
        dest.writeString(this.birth);
        dest.writeString(this.config_str);
        dest.writeString(this.name);
        dest.writeString(this.nationality);
        dest.writeString(this.num);
        dest.writeString(this.request_id);
        dest.writeString(this.sex);
        // The flag is encoded as one byte, and the reader below treats any non-zero byte as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
        dest.writeString(this.issue);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding, removing or
     * reordering a field on one side without the other shifts every later value.
     */
    protected OcrServerResult(Parcel in) {
        super(in);
        this.address = in.readString();
        this.birth = in.readString();
        this.config_str = in.readString();
        this.name = in.readString();
        this.nationality = in.readString();
        this.num = in.readString();
        this.request_id = in.readString();
        this.sex = in.readString();
        this.success = in.readByte() != 0;
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.issue = in.readString();
    }

    public static final Parcelable.Creator<OcrServerResult> CREATOR = new Parcelable.Creator<OcrServerResult>() {
        @Override
        public OcrServerResult createFromParcel(Parcel source) {
            return new OcrServerResult(source);
        }

        @Override
        public OcrServerResult[] newArray(int size) {
            return new OcrServerResult[size];
        }
    };
}
