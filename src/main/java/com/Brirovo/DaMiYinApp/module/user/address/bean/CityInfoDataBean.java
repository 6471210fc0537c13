/*
 * Describes one region and its child regions as a tree, filled from JSON and passed between
 * components as a Parcelable. Each node's son list holds further nodes of the same type, so both
 * the JSON handling and the parceling recurse. adapterJsonArray names the "son" key with a
 * prototype node, and writeToParcel and createTypedArrayList walk the children through the same
 * CREATOR.
 */
package com.Brirovo.DaMiYinApp.module.user.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityInfoDataBean extends BaseBean {

    public static final Parcelable.Creator<CityInfoDataBean> CREATOR = new Parcelable.Creator<CityInfoDataBean>() {
        @Override
        public CityInfoDataBean createFromParcel(Parcel source) {
            return new CityInfoDataBean(source);
        }

        @Override
        public CityInfoDataBean[] newArray(int size) {
            return new CityInfoDataBean[size];
        }
    };

    /**
     * {@link SerializedName} 属性关联JSON数据中对应Key
     */
    @SerializedName("region_id")
    private String regionId;

    @SerializedName("parent_id")
    private String parentId;

    @SerializedName("region_name")
    private String regionName;

    @SerializedName("region_type")
    private String regionType;

    @SerializedName("agency_id")
    private String agencyId;

    /**
     * Has no SerializedName, so Gson matches it to the JSON key "son" by field name; it stays null
     * when that key is absent from the JSON.
     */
    private List<CityInfoDataBean> son;

    public String getRegionId() {
        return regionId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionType() {
        return regionType;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public List<CityInfoDataBean> getSon() {
        return son;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonData) {
        handleJsonArrayData(jsonData, "son", new CityInfoDataBean());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings and then the child list are written in a fixed order, which the Parcel
        // constructor below reads back field by field. A new field must be added at the same
        // position in both methods.
        dest.writeString(this.regionId);
        dest.writeString(this.parentId);
        dest.writeString(this.regionName);
        dest.writeString(this.regionType);
        dest.writeString(this.agencyId);
        dest.writeTypedList(this.son);
    }

    public CityInfoDataBean() {
    }

    protected CityInfoDataBean(Parcel in) {
        this.regionId = in.readString();
        this.parentId = in.readString();
        this.regionName = in.readString();
        this.regionType = in.readString();
        this.agencyId = in.readString();
        this.son = in.createTypedArrayList(CityInfoDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
