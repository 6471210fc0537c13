/*
 * Wraps a server list of GenerateOrdersBean items in the shared list-result base class. It
 * provides a new empty bean per getItemObject call and the bean's CREATOR for rebuilding items.
 * Parceling is entirely delegated to the superclass in both directions.
 */
package com.Brirovo.DaMiYinApp.module.asset.bean;

import android.os.Parcel;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;

public class GenerateOrdersServerResult extends BaseListServerResult<GenerateOrdersBean> {

    @Override
    public GenerateOrdersBean getItemObject() {
        return new GenerateOrdersBean();
    }

    @Override
    public Creator<GenerateOrdersBean> getItemCreator() {
        return GenerateOrdersBean.CREATOR;
    }

    public GenerateOrdersServerResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only calls super, so what super(in) reads in the Parcel constructor matches what is
        // written here.
        super.writeToParcel(dest, flags);
    }

    protected GenerateOrdersServerResult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GenerateOrdersServerResult> CREATOR = new Creator<GenerateOrdersServerResult>() {
        @Override
        public GenerateOrdersServerResult createFromParcel(Parcel source) {
            return new GenerateOrdersServerResult(source);
        }

        @Override
        public GenerateOrdersServerResult[] newArray(int size) {
            return new GenerateOrdersServerResult[size];
        }
    };
}
