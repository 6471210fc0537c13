/*
 * Holds a city and a district, each as a code string and a display-name string, filled by Gson
 * from JSON and carried between components as an Android Parcelable. The parcel constructor reads
 * the four fields in exactly the order writeToParcel writes them, so the two must always be
 * changed together.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public class AreaInfoBean extends BaseBean implements Parcelable {
    /**
     * city_name : 阿拉伯地区
     * city : 1
     * district_name : 阿拉伯联合酋长国
     * district : 1138
     */

    private String city;
    private String district;
    private String city_name;
    private String district_name;

    /**
     * Public no-argument constructor, needed wherever an instance is created by reflection, such
     * as Class.newInstance.
     */
    public AreaInfoBean() {

    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.city_name);
        dest.writeString(this.district_name);
    }

    /**
     * Reads city, district, city_name, district_name in that order, mirroring writeToParcel; any
     * mismatch would shift values into the wrong fields.
     */
    protected AreaInfoBean(Parcel in) {
        this.city = in.readString();
        this.district = in.readString();
        this.city_name = in.readString();
        this.district_name = in.readString();
    }

    public static final Creator<AreaInfoBean> CREATOR = new Creator<AreaInfoBean>() {
        @Override
        public AreaInfoBean createFromParcel(Parcel source) {
            return new AreaInfoBean(source);
        }

        @Override
        public AreaInfoBean[] newArray(int size) {
            return new AreaInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * There is nothing nested to reshape, so this bean's JSON is left as it is when a parent
     * passes it to handleJsonArrayData.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }
}
