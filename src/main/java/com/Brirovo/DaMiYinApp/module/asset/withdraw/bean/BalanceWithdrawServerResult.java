/*
 * Holds the server response to a withdrawal to a bank card. The base list result reads it, with
 * BankCardDataBean as the item type. The presenter uses its data as card details on success, and
 * passes the whole object to the view on failure. All parceling is delegated to the base class.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class BalanceWithdrawServerResult extends BaseListServerResult<BankCardDataBean> {


    /**
     * The base class uses this blank item and the creator below to build and parcel its
     * BankCardDataBean entries.
     */
    @Override
    public BankCardDataBean getItemObject() {
        return new BankCardDataBean();
    }

    @Override
    public Parcelable.Creator<BankCardDataBean> getItemCreator() {
        return BankCardDataBean.CREATOR;
    }

    /**
     * Android uses this creator to rebuild the result through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<BalanceWithdrawServerResult> CREATOR = new Parcelable.Creator<BalanceWithdrawServerResult>() {
        @Override
        public BalanceWithdrawServerResult createFromParcel(Parcel source) {
            return new BalanceWithdrawServerResult(source);
        }

        @Override
        public BalanceWithdrawServerResult[] newArray(int size) {
            return new BalanceWithdrawServerResult[size];
        }
    };

    public BalanceWithdrawServerResult() {
        super();
    }

    /**
     * Only delegates to the base class because this subclass adds no fields of its own.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected BalanceWithdrawServerResult(Parcel source) {
        super(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
