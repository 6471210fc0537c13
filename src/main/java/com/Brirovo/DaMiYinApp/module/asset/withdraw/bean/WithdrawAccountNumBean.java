/*
 * Holds one withdrawal account record as plain strings: names, number, bank, address, contacts and
 * region codes. The fields get values either through the empty constructor followed by outside
 * population, or through the Parcel constructor. WithdrawBean stores it in account_num and parcels
 * it as a nested object.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

public class WithdrawAccountNumBean extends BaseBean {
    /**
     * Rebuilds an instance through the protected Parcel constructor, reading the fields in the
     * order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<WithdrawAccountNumBean> CREATOR = new Parcelable.Creator<WithdrawAccountNumBean>() {
        @Override
        public WithdrawAccountNumBean createFromParcel(Parcel source) {
            return new WithdrawAccountNumBean(source);
        }

        @Override
        public WithdrawAccountNumBean[] newArray(int size) {
            return new WithdrawAccountNumBean[size];
        }
    };
    private String id;
    private String user_id;
    private String account_name;
    private String account_num;
    private String account_bank;
    private String account_address;
    private String account_mid;
    private String account_mobile;
    private String province;
    private String city;
    private String district;

    /**
     * Counts as a default card whenever an account number exists. For example, null or "" gives
     * false, and "6222…" gives true.
     */
    public boolean isDefaultBankCard() {
        return !TextUtils.isEmpty(account_num);
    }

    /**
     * This bean needs no extra conversion after parsing, so the hook is left empty.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject json) {

    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAccount_num() {
        return account_num;
    }

    public String getAccount_bank() {
        return account_bank;
    }

    public String getAccount_address() {
        return account_address;
    }

    public String getAccount_mid() {
        return account_mid;
    }

    public String getAccount_mobile() {
        return account_mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * All eleven strings are written in a fixed order that the Parcel constructor reads back
     * exactly. If a field is added, moved or removed here, the constructor has to change the same
     * way, or the values will end up in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.account_name);
        dest.writeString(this.account_num);
        dest.writeString(this.account_bank);
        dest.writeString(this.account_address);
        dest.writeString(this.account_mid);
        dest.writeString(this.account_mobile);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
    }

    /**
     * Every field stays null until it is filled in from outside.
     */
    public WithdrawAccountNumBean() {
    }

    /**
     * The reads must follow the writeToParcel order one to one.
     */
    protected WithdrawAccountNumBean(Parcel in) {
        this.id = in.readString();
        this.user_id = in.readString();
        this.account_name = in.readString();
        this.account_num = in.readString();
        this.account_bank = in.readString();
        this.account_address = in.readString();
        this.account_mid = in.readString();
        this.account_mobile = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
