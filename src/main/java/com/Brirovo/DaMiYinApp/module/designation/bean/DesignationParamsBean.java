/*
 * Data model for one designation record: a single YinshuaBean, a list of ZhizhangBean, and an
 * activity URL and name. It is filled from JSON through the BaseBean machinery and can be passed
 * between Android components as a Parcelable. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them.
 */
package com.Brirovo.DaMiYinApp.module.designation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 特约商家数据模型
 */
public class DesignationParamsBean extends BaseBean {
    private YinshuaBean yinshua;
    private List<ZhizhangBean> zhizhang;
    /**
     * Gson fills these two by their annotated keys. They have getters but no setters, so in this
     * class they are assigned only by deserialization or by the Parcel constructor.
     */
    @SerializedName("activityUrl")
    private String activityUrl;
    @SerializedName("activityName")
    private String activityName;

    public String getActivityName() {
        return activityName;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public YinshuaBean getYinshua() {
        return yinshua;
    }

    public void setYinshua(YinshuaBean yinshua) {
        this.yinshua = yinshua;
    }

    public List<ZhizhangBean> getZhizhang() {
        return zhizhang;
    }

    public void setZhizhang(List<ZhizhangBean> zhizhang) {
        this.zhizhang = zhizhang;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        // Only the zhizhang list goes through the base class's array helper, with an empty
        // ZhizhangBean passed as its element instance.
        handleJsonArrayData(jsonObject, "zhizhang", new ZhizhangBean());
    }

    public DesignationParamsBean() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is yinshua, zhizhang, activityUrl, activityName, and the Parcel
        // constructor reads the same sequence, so a new field must go into both at the same
        // position.
        parcel.writeParcelable(this.yinshua, i);
        parcel.writeTypedList(this.zhizhang);
        parcel.writeString(this.activityUrl);
        parcel.writeString(this.activityName);
    }


    public static final Parcelable.Creator<DesignationParamsBean> CREATOR = new Parcelable.Creator<DesignationParamsBean>() {
        @Override
        public DesignationParamsBean createFromParcel(Parcel in) {
            return new DesignationParamsBean(in);
        }

        @Override
        public DesignationParamsBean[] newArray(int size) {
            return new DesignationParamsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    protected DesignationParamsBean(Parcel in) {
        // yinshua is read with its own class loader so its CREATOR can be found. zhizhang is
        // rebuilt through ZhizhangBean.CREATOR, which matches the writeTypedList call on the write
        // side.
        this.yinshua = in.readParcelable(YinshuaBean.class.getClassLoader());
        this.zhizhang = in.createTypedArrayList(ZhizhangBean.CREATOR);
        this.activityUrl = in.readString();
        this.activityName = in.readString();
    }
}
