/*
 * Holds one linkage rule between quote parameters as seven strings and six string lists, all
 * exposed through getters with no setters or derived values. Instances are carried between Android
 * components as Parcels, so writeToParcel and the Parcel constructor must keep the same field
 * order. The server result bean rebuilds its relation list through this class's CREATOR.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

import java.util.List;

public class OfferProductParametersRelationBean extends BaseBean {
    // 报价参数联动
    /**
     * 联动关系id
     */
    private String relaid;
    /**
     * 联动规格id
     */
    private String elemasterid;
    /**
     * 联动规格value
     */
    private String elemastername;
    /**
     * 联动关系id
     */
    private String andid;
    /**
     * 联动规格value
     */
    private String andname;
    /**
     * 联动关系id
     */
    private String eleviceid;
    /**
     * 联动规格value
     */
    private String elevicename;
    /**
     * 联动规格valueid
     */
    private List<String> elemastervalueid;
    /**
     * 被联动规格value
     */
    private List<String> elemastervalue;

    /**
     * 联动规格valueid
     */
    private List<String> andvalueid;
    /**
     * 被联动规格value
     */
    private List<String> andvalue;

    /**
     * 联动规格valueid
     */
    private List<String> elevicevalueid;
    /**
     * 被联动规格value
     */
    private List<String> elevicevalue;

    public String getElemasterid() {
        return elemasterid;
    }

    public String getElemastername() {
        return elemastername;
    }

    public String getAndid() {
        return andid;
    }

    public String getAndname() {
        return andname;
    }

    public String getEleviceid() {
        return eleviceid;
    }

    public String getElevicename() {
        return elevicename;
    }

    public List<String> getElemastervalueid() {
        return elemastervalueid;
    }

    public String getRelaid() {
        return relaid;
    }

    public List<String> getElemastervalue() {
        return elemastervalue;
    }

    public List<String> getAndvalueid() {
        return andvalueid;
    }

    public List<String> getAndvalue() {
        return andvalue;
    }

    public List<String> getElevicevalueid() {
        return elevicevalueid;
    }

    public List<String> getElevicevalue() {
        return elevicevalue;
    }

    public OfferProductParametersRelationBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The strings go first and the six lists after them. The Parcel constructor below reads the
     * same sequence, so any change to the order in one method must be copied to the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.relaid);
        dest.writeString(this.elemasterid);
        dest.writeString(this.elemastername);
        dest.writeString(this.andid);
        dest.writeString(this.andname);
        dest.writeString(this.eleviceid);
        dest.writeString(this.elevicename);
        // writeStringList records the list size before the items, which tells
        // createStringArrayList on the reading side how many strings to take. A null list is
        // written as a size marker of -1 and read back as null.
        dest.writeStringList(this.elemastervalueid);
        dest.writeStringList(this.elemastervalue);

        dest.writeStringList(this.andvalueid);
        dest.writeStringList(this.andvalue);

        dest.writeStringList(this.elevicevalueid);
        dest.writeStringList(this.elevicevalue);
    }

    /**
     * Reads each field in the writer's order. Non-null lists come back as ArrayList instances,
     * whatever List type they had before parceling.
     */
    protected OfferProductParametersRelationBean(Parcel in) {
        this.relaid = in.readString();
        this.elemasterid = in.readString();
        this.elemastername = in.readString();
        this.andid = in.readString();
        this.andname = in.readString();
        this.eleviceid = in.readString();
        this.elevicename = in.readString();
        this.elemastervalueid = in.createStringArrayList();
        this.elemastervalue = in.createStringArrayList();

        this.andvalueid = in.createStringArrayList();
        this.andvalue = in.createStringArrayList();

        this.elevicevalueid = in.createStringArrayList();
        this.elevicevalue = in.createStringArrayList();
    }

    /**
     * This public static CREATOR is what Android, and createTypedArrayList in the server result,
     * use to rebuild this bean and to size arrays of it.
     */
    public static final Parcelable.Creator<OfferProductParametersRelationBean> CREATOR = new Parcelable.Creator<OfferProductParametersRelationBean>() {
        @Override
        public OfferProductParametersRelationBean createFromParcel(Parcel source) {
            return new OfferProductParametersRelationBean(source);
        }

        @Override
        public OfferProductParametersRelationBean[] newArray(int size) {
            return new OfferProductParametersRelationBean[size];
        }
    };
}
