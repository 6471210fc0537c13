/*
 * Carries seven supplier figures from JSON: finished-order counts and amounts for today and for
 * the month, plus three values under wait keys. All of them are kept as the strings received.
 * Nothing here parses or adds them, so callers convert the values and handle null themselves. The
 * object moves between components as a Parcelable with a fixed seven-string layout, written and
 * read in field order.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class HomeSupplierStaticDataBean extends BaseBean {
    /**
     * Counts and amounts are strings, so a value such as "12.50" stays text until a caller parses
     * it. A missing key leaves the field null.
     */
    @SerializedName("todayorderfinishedcount")
    private String todayOrderFinishedCount;
    @SerializedName("todayorderfinishedamount")
    private String todayOrderFinishedAmount;
    @SerializedName("monthorderfinishedcount")
    private String monthOrderFinishedCount;
    @SerializedName("monthorderfinishedamount")
    private String monthOrderFinishedAmount;
    /**
     * The keys waitfinancecheckcount and waitfinancecheck map to two separate fields. Both are
     * kept, exposed and parcelled.
     */
    @SerializedName("waitfinancecheckcount")
    private String waitFinanceCheckCount;
    @SerializedName("waitfinancecheck")
    private String waitFinanceCheck;
    /**
     * Filled from the JSON key waitissend and parcelled last.
     */
    @SerializedName("waitissend")
    private String waitIssend;

    public String getTodayOrderFinishedCount() {
        return todayOrderFinishedCount;
    }

    public String getTodayOrderFinishedAmount() {
        return todayOrderFinishedAmount;
    }

    public String getMonthOrderFinishedCount() {
        return monthOrderFinishedCount;
    }

    public String getMonthOrderFinishedAmount() {
        return monthOrderFinishedAmount;
    }

    public String getWaitFinanceCheckCount() {
        return waitFinanceCheckCount;
    }

    public String getWaitFinanceCheck() {
        return waitFinanceCheck;
    }

    public String getWaitIssend() {
        return waitIssend;
    }

    /**
     * Empty: this bean has no nested JSON arrays for the base class hook.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    /** Parcelable **/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings in declaration order make up the Parcel layout. Adding a field means
        // adding it at the same spot in the Parcel constructor.
        dest.writeString(this.todayOrderFinishedCount);
        dest.writeString(this.todayOrderFinishedAmount);
        dest.writeString(this.monthOrderFinishedCount);
        dest.writeString(this.monthOrderFinishedAmount);
        dest.writeString(this.waitFinanceCheckCount);
        dest.writeString(this.waitFinanceCheck);
        dest.writeString(this.waitIssend);
    }

    public HomeSupplierStaticDataBean() {
    }

    protected HomeSupplierStaticDataBean(Parcel in) {
        // Reads back in the same seven-step order as writeToParcel. A null string written there
        // comes back as null.
        this.todayOrderFinishedCount = in.readString();
        this.todayOrderFinishedAmount = in.readString();
        this.monthOrderFinishedCount = in.readString();
        this.monthOrderFinishedAmount = in.readString();
        this.waitFinanceCheckCount = in.readString();
        this.waitFinanceCheck = in.readString();
        this.waitIssend = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HomeSupplierStaticDataBean> CREATOR = new Parcelable
            .Creator<HomeSupplierStaticDataBean>() {

        @Override
        public HomeSupplierStaticDataBean createFromParcel(Parcel source) {
            return new HomeSupplierStaticDataBean(source);
        }

        @Override
        public HomeSupplierStaticDataBean[] newArray(int size) {
            return new HomeSupplierStaticDataBean[size];
        }
    };
}
