/*
 * Server response wrapper whose items are SubstituteSubmitOrderResultBean. It gives the base class
 * a blank item and the item CREATOR, and leaves the parcel layout to the base class.
 * OrderDetailPresenter casts HELP_CONFIRM_REQ responses to this type and passes getData() to the
 * view.
 */
package com.Brirovo.DaMiYinApp.module.order.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

/**
 * Description: 代提交订单结果
 */

public class SubstituteSubmitOrderServerResult extends BaseListServerResult<SubstituteSubmitOrderResultBean> {

    @Override
    public SubstituteSubmitOrderResultBean getItemObject() {
        return new SubstituteSubmitOrderResultBean();
    }

    @Override
    public Parcelable.Creator<SubstituteSubmitOrderResultBean> getItemCreator() {
        return SubstituteSubmitOrderResultBean.CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only delegates: BaseListServerResult writes the fields here and reads them back through
        // super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SubstituteSubmitOrderServerResult() {
    }

    protected SubstituteSubmitOrderServerResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SubstituteSubmitOrderServerResult> CREATOR = new Parcelable.Creator<SubstituteSubmitOrderServerResult>() {
        @Override
        public SubstituteSubmitOrderServerResult createFromParcel(Parcel source) {
            return new SubstituteSubmitOrderServerResult(source);
        }

        @Override
        public SubstituteSubmitOrderServerResult[] newArray(int size) {
            return new SubstituteSubmitOrderServerResult[size];
        }
    };
}
