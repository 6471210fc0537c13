/*
 * Wraps the server reply for a product's quote parameters: the parameter list, the linkage rules
 * between parameters, activity text, region fields, rtqurl and the activity discount. It extends
 * BaseServerResult, whose own state is parceled first. Both bean types are nested through their
 * CREATOR fields, so one Parcel holds the whole tree.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferProductParametersServerResult extends BaseServerResult {

    /**
     * Gson binds the JSON key "data" to this field. The other fields carry no annotation, so under
     * Gson's default naming each is matched by its own field name.
     */
    @SerializedName("data")
    private List<OfferProductParametersDataBean> data;

    /**
     * 联动配置
     */
    private List<OfferProductParametersRelationBean> relation;

    /**
     * 活动标题
     */
    private String activitytitle;

    /**
     * 活动描述
     */
    private String activitydesc;

    /**
     * 国家
     */
    private String country;
    /**
     * 省
     */
    private String province;
    /**
     * 市
     */
    private String city;
    /**
     * 区/县
     */
    private String district;

    private String rtqurl;
    private String activity_percent;//活动折扣百分比，大于0时 isActivityPercent() 为 true

    public String getRtqurl() {
        return rtqurl;
    }

    public String getActivity_percent() {
        return activity_percent;
    }

    /**
     * The test is a strict greater-than against 0.0, the same number passed as the fallback, so
     * whenever the fallback is used the result is false.
     */
    public boolean isActivityPercent() {
        return NumberFormatUtil.parseDoubleOr(activity_percent, 0.0) > 0.0 ;
    }

    public List<OfferProductParametersDataBean> getData() {
        return data;
    }

    public List<OfferProductParametersRelationBean> getRelation() {
        return relation;
    }

    public String getActivitytitle() {
        return activitytitle;
    }

    public String getActivitydesc() {
        return activitydesc;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public OfferProductParametersServerResult() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The superclass writes its fields first, and the constructor below calls super(in) first for
     * the same reason: both sides must walk the parcel in identical order. The two typed lists sit
     * before the strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
        dest.writeTypedList(this.relation);
        dest.writeString(this.activitytitle);
        dest.writeString(this.activitydesc);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.rtqurl);
        dest.writeString(this.activity_percent);
    }

    /**
     * Each nested list is rebuilt by its element CREATOR. A change to the write order in either
     * bean class therefore shifts every field read after that list here as well.
     */
    protected OfferProductParametersServerResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(OfferProductParametersDataBean.CREATOR);
        this.relation = in.createTypedArrayList(OfferProductParametersRelationBean.CREATOR);
        this.activitytitle = in.readString();
        this.activitydesc = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.rtqurl = in.readString();
        this.activity_percent = in.readString();
    }

    /**
     * Android needs this public static CREATOR to turn a Parcel back into a server result or to
     * allocate arrays of them.
     */
    public static final Parcelable.Creator<OfferProductParametersServerResult> CREATOR = new Parcelable.Creator<OfferProductParametersServerResult>() {
        @Override
        public OfferProductParametersServerResult createFromParcel(Parcel source) {
            return new OfferProductParametersServerResult(source);
        }

        @Override
        public OfferProductParametersServerResult[] newArray(int size) {
            return new OfferProductParametersServerResult[size];
        }
    };
}
