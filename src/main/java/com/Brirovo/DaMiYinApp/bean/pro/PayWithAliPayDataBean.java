/*
 * Holds the response part of an AliPay payment reply without fixing its type, so it accepts either
 * a string or a parsed JSON structure. getResponse hands callers text in both cases. Parceling
 * stores the value with writeValue and restores it with readValue.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.google.gson.JsonObject;

public class PayWithAliPayDataBean extends BaseBean {

    /**
     * Declared as Object because the JSON may carry a string or a nested structure here. Gson
     * fills an Object field with a String, a number, a map or a list depending on the JSON.
     */
    private Object response;

    public String getResponse() {
        // A String is returned unchanged. Anything else, including null, goes through
        // JsonUtils.toJson2.
        if (response instanceof String) {
            return response.toString();
        }
        return JsonUtils.toJson2(response);
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject object) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // response may be a String or a parsed JSON structure, not only a Parcelable
        dest.writeValue(this.response);
    }

    public PayWithAliPayDataBean() {
    }

    protected PayWithAliPayDataBean(Parcel in) {
        // readValue needs a class loader to recreate whatever type writeValue tagged, so this
        // class's own loader is supplied.
        this.response = in.readValue(PayWithAliPayDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<PayWithAliPayDataBean> CREATOR = new Parcelable.Creator<PayWithAliPayDataBean>() {
        @Override
        public PayWithAliPayDataBean createFromParcel(Parcel source) {
            return new PayWithAliPayDataBean(source);
        }

        @Override
        public PayWithAliPayDataBean[] newArray(int size) {
            return new PayWithAliPayDataBean[size];
        }
    };
}
