/*
 * Server result for a WeChat payment request whose payload sits under the JSON key "data". JSON
 * handling, storage and parcelling are left to BaseListServerResult. This class only supplies the
 * key, an item template and the item CREATOR. Callers read the single payload through
 * getOrderList.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class WeChatPayServeReSult extends BaseListServerResult<WeChatPayDateBean> {


    /**
     * Passes the full JSON, the key "data" and a fresh WeChatPayDateBean to the inherited
     * handleJsonArrayData, which extracts the payload.
     */
    @Override
    @SerializedName("data")
    protected void adapterJsonArray(@NonNull JsonObject fullJsonObject) {
        handleJsonArrayData(fullJsonObject, "data", new WeChatPayDateBean());
    }

    /**
     * Returns the inherited getData() value, which is one WeChatPayDateBean rather than a list.
     */
    public WeChatPayDateBean getOrderList() {
        return getData();
    }

    /**
     * Each call returns a new empty instance for the base class to use as the item template.
     */
    @Override
    public WeChatPayDateBean getItemObject() {
        return new WeChatPayDateBean();
    }

    /**
     * Lets the base class rebuild its WeChatPayDateBean content from a Parcel.
     */
    @Override
    public Parcelable.Creator<WeChatPayDateBean> getItemCreator() {
        return WeChatPayDateBean.CREATOR;
    }

    public WeChatPayServeReSult() {
    }


    /**
     * Only delegates, because all state lives in the base class. Its Parcel constructor likewise
     * only calls super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected WeChatPayServeReSult(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WeChatPayServeReSult> CREATOR = new Parcelable.Creator<WeChatPayServeReSult>() {
        @Override
        public WeChatPayServeReSult createFromParcel(Parcel source) {
            return new WeChatPayServeReSult(source);
        }

        @Override
        public WeChatPayServeReSult[] newArray(int size) {
            return new WeChatPayServeReSult[size];
        }
    };
}
