/*
 * Option settings for a select-style form field. The type tells single choice from multiple
 * choice, and data maps string keys to option text. getListData turns that map into an ordered
 * list for display. It round-trips through a Parcel, with the map stored as a Serializable.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerDetailItemSettingBean extends BaseBean {
    private String type;
    private HashMap<String, String> data;

    /**
     * Any type other than "checkbox", including null, counts as single choice.
     */
    public boolean isSingleSelect() {
        return !"checkbox".equals(type);
    }

    public String getType() {
        return type;
    }

    /**
     * Reads only the keys "1" to the map's size. For example, {"1":"A","2":"","3":"C"} gives
     * ["A","C"], and {"0":"X","2":"Y"} checks only "1" and "2", so it gives ["Y"]. A null map
     * returns null, and an empty map returns an empty list.
     */
    public ArrayList<String> getListData() {
        if (data == null) {
            return null;
        }
        ArrayList<String> dataList = new ArrayList<>();
        for (int index = 1; index <=data.size(); index++) {
            String text = data.get("" + index);
            if (!TextUtils.isEmpty(text)) {
                dataList.add(text);
            }
        }
        return dataList;
    }

    public CustomerDetailItemSettingBean() {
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
        dest.writeString(this.type);
        // HashMap is Serializable, so the map goes through writeSerializable and comes back with
        // an unchecked cast in the constructor.
        dest.writeSerializable(this.data);
    }

    protected CustomerDetailItemSettingBean(Parcel in) {
        this.type = in.readString();
        this.data = (HashMap<String, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<CustomerDetailItemSettingBean> CREATOR = new Parcelable.Creator<CustomerDetailItemSettingBean>() {
        @Override
        public CustomerDetailItemSettingBean createFromParcel(Parcel source) {
            return new CustomerDetailItemSettingBean(source);
        }

        @Override
        public CustomerDetailItemSettingBean[] newArray(int size) {
            return new CustomerDetailItemSettingBean[size];
        }
    };
}
