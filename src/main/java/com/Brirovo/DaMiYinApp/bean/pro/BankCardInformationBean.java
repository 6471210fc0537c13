/*
 * Describes one payout account as a type code plus account, number and bank strings, read from
 * JSON by Gson and carried as a Parcelable. Three predicates classify the record by exact string
 * match on type. The parcel constructor must read the fields in the same order writeToParcel
 * writes them.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

/**
 * type : 2
 * collectionblank : null
 */
public class BankCardInformationBean extends BaseBean implements Parcelable {

    private String type;
    private String collectionaccount;
    private String collectionnum;
    private String collectionblank;

    public String getType() {
        return type;
    }

    public String getCollectionaccount() {
        return collectionaccount;
    }

    public String getCollectionnum() {
        return collectionnum;
    }

    public String getCollectionblank() {
        return collectionblank;
    }

    /**
     * True only when type is exactly "1"; a null type, "01" or " 1" all give false, because equals
     * compares the whole string.
     */
    public boolean IsItBankCard() {
        return "1".equals(type);
    }

    /**
     * Uses the same exact-match rule as the check above, for "2".
     */
    public boolean IsAlipay() {
        return "2".equals(type);
    }

    /**
     * Matches "3". At most one of the three predicates is true, and all three are false for any
     * other value, including null.
     */
    public boolean IsPos() {
        return "3".equals(type);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.collectionaccount);
        dest.writeString(this.collectionnum);
        dest.writeString(this.collectionblank);
    }

    public BankCardInformationBean() {
    }

    /**
     * Reads type, collectionaccount, collectionnum, collectionblank in that order, which must
     * match writeToParcel.
     */
    protected BankCardInformationBean(Parcel in) {
        this.type = in.readString();
        this.collectionaccount = in.readString();
        this.collectionnum = in.readString();
        this.collectionblank = in.readString();
    }

    public static final Parcelable.Creator<BankCardInformationBean> CREATOR = new Parcelable.Creator<BankCardInformationBean>() {
        @Override
        public BankCardInformationBean createFromParcel(Parcel source) {
            return new BankCardInformationBean(source);
        }

        @Override
        public BankCardInformationBean[] newArray(int size) {
            return new BankCardInformationBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * There are no nested arrays, so each card element passed in by handleJsonArrayData is left
     * unchanged.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }
}
