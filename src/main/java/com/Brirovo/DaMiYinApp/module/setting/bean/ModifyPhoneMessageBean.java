/*
 * Holds the official message text read from the JSON field "official" and carries it across a
 * Parcel as a single string. The getter passes the stored text through
 * StringUtil.unescapeNewlines, while the field and the parcel keep the raw form.
 */
package com.Brirovo.DaMiYinApp.module.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.util.common.StringUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ModifyPhoneMessageBean extends BaseBean {

    @SerializedName("official")
    private String modifyPhoneMessage;

    public String getModifyPhoneMessage() {
        return StringUtil.unescapeNewlines(modifyPhoneMessage);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor below, which reads back this one
        // string.
        dest.writeString(this.modifyPhoneMessage);
    }

    public ModifyPhoneMessageBean() {
    }

    protected ModifyPhoneMessageBean(Parcel in) {
        this.modifyPhoneMessage = in.readString();
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ModifyPhoneMessageBean> CREATOR = new Parcelable.Creator<ModifyPhoneMessageBean>() {
        @Override
        public ModifyPhoneMessageBean createFromParcel(Parcel source) {
            return new ModifyPhoneMessageBean(source);
        }

        @Override
        public ModifyPhoneMessageBean[] newArray(int size) {
            return new ModifyPhoneMessageBean[size];
        }
    };
}
