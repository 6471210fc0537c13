/*
 * Server result whose "data" field is a list of beans, parsed from JSON through the inherited
 * array handler and carried across Parcels as a typed list. Subclasses supply a prototype item for
 * JSON parsing and a Creator for unparceling.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * json数组管理者
 */

public abstract class BaseListServerResult<E extends BaseBean> extends BaseServerResult {
    @SerializedName("data")
    private List<E> mData;

    public List<E> getDataList() {
        return mData;
    }

    @Nullable
    public E getData() {
        // Returns the first element, or null when the list is null or empty.
        return ListUtils.isEmpty(mData) ? null : mData.get(0);
    }

    public abstract E getItemObject();

    @Override
    protected void adapterJsonArray(@NonNull JsonObject resultObject) {
        handleJsonArrayData(resultObject, "data", getItemObject());
    }


    public BaseListServerResult() {
       
    }

    protected BaseListServerResult(Parcel in) {
        super(in);
        mData = in.createTypedArrayList(getItemCreator());
    }

    public abstract Parcelable.Creator<E> getItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mData);
    }

    
}
