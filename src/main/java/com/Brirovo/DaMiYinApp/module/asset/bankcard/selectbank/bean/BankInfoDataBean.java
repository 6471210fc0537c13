/*
 * Holds one bank entry (an id, a name that Gson reads from the JSON key "bank_name", and a sort
 * letter) and carries it across Android Parcels. writeToParcel and the Parcel constructor must
 * list the three strings in the same order, because a Parcel is read back by position. CREATOR is
 * the static hook Android uses to rebuild instances.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class BankInfoDataBean extends BaseBean {
    private String id;

    @SerializedName("bank_name")
    private String name;

    /**
     * @mark 字母索引
     */
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * The only field with a setter, so it can be filled in after parsing, while id and name keep
     * whatever the parser or the Parcel set.
     */
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BankInfoDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, sortLetters is the Parcel layout; a new field must go at the same
        // position here and in the Parcel constructor, or every later read gets its neighbour's
        // value.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sortLetters);
    }

    protected BankInfoDataBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sortLetters = in.readString();
    }

    public static final Creator<BankInfoDataBean> CREATOR = new Creator<BankInfoDataBean>() {
        @Override
        public BankInfoDataBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which does the positional reads.
            return new BankInfoDataBean(source);
        }

        @Override
        public BankInfoDataBean[] newArray(int size) {
            return new BankInfoDataBean[size];
        }
    };

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }
}
