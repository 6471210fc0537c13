/*
 * Holds one CRM customer row as parsed by Gson and lets it travel between Android components as a
 * Parcelable. The server's lower-case keys map onto camel-case fields. All eighteen fields are
 * strings, written and read back in one fixed order. The only logic is the owner display fallback
 * shared by getOwnerName and isOwnerName.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class CustomerInfoDataBean extends BaseBean {

    @SerializedName("customerid")
    private String customerId;

    @SerializedName("userid")
    private String userId;

    @SerializedName("ownerroleid")
    private String ownerRoleId;

    @SerializedName("creatorroleid")
    private String creatorRoleId;

    private String name;

    private String origin;

    private String address;

    private String industry;

    @SerializedName("annualrevenue")
    private String annualRevenue;

    private String rating;

    @SerializedName("createtime")
    private String createTime;

    @SerializedName("updatetime")
    private String updateTime;

    @SerializedName("isdeleted")
    private String isDeleted;

    @SerializedName("islocked")
    private String isLocked;

    @SerializedName("deleteroleid")
    private String deleteRoleId;

    @SerializedName("deletetime")
    private String deleteTime;

    @SerializedName("ownername")
    private String ownerName;

    @SerializedName("creatorname")
    private String creatorName;


    public String getCustomerId() {
        return customerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getOwnerRoleId() {
        return ownerRoleId;
    }

    public String getCreatorRoleId() {
        return creatorRoleId;
    }

    public String getName() {
        return name;
    }

    public String getOrigin() {
        return origin;
    }

    public String getAddress() {
        return address;
    }

    public String getIndustry() {
        return industry;
    }

    public String getAnnualRevenue() {
        return annualRevenue;
    }

    public String getRating() {
        return rating;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public String getIsLocked() {
        return isLocked;
    }

    public String getDeleteRoleId() {
        return deleteRoleId;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    /**
     * Falls back to the owner role id when no owner name is set.
     */
    public String getOwnerName() {
        // TextUtils.isEmpty treats both null and "" as missing, so an owner name of "" still
        // yields the role id; if the role id is also null the result is null.
        if (TextUtils.isEmpty(ownerName)) {
            return ownerRoleId;
        } else {
            return ownerName;
        }
    }

    /**
     * True exactly when getOwnerName is falling back to the role id, that is when ownerName is
     * null or empty; a set name gives false.
     */
    public boolean isOwnerName() {
        return TextUtils.isEmpty(ownerName);
    }

    public String getCreatorName() {
        return creatorName;
    }


    /**
     * All fields are plain strings, so there is no nested array for this hook to adapt.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject payloadObj) {

    }

    public CustomerInfoDataBean() {
    }

    /**
     * Field order here must match the Parcel constructor line for line; Parcel has no keys, so
     * swapping or adding a field on one side only shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerId);
        dest.writeString(userId);
        dest.writeString(ownerRoleId);
        dest.writeString(creatorRoleId);
        dest.writeString(name);
        dest.writeString(origin);
        dest.writeString(address);
        dest.writeString(industry);
        dest.writeString(annualRevenue);
        dest.writeString(rating);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(isDeleted);
        dest.writeString(isLocked);
        dest.writeString(deleteRoleId);
        dest.writeString(deleteTime);
        dest.writeString(ownerName);
        dest.writeString(creatorName);
    }

    /**
     * Reads the eighteen strings in the same order writeToParcel wrote them.
     */
    protected CustomerInfoDataBean(Parcel in) {
        this.customerId = in.readString();
        this.userId = in.readString();
        this.ownerRoleId = in.readString();
        this.creatorRoleId = in.readString();
        this.name = in.readString();
        this.origin = in.readString();
        this.address = in.readString();
        this.industry = in.readString();
        this.annualRevenue = in.readString();
        this.rating = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.isDeleted = in.readString();
        this.isLocked = in.readString();
        this.deleteRoleId = in.readString();
        this.deleteTime = in.readString();
        this.ownerName = in.readString();
        this.creatorName = in.readString();
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the bean, for
     * example from an Intent extra or a typed list.
     */
    public static final Parcelable.Creator<CustomerInfoDataBean> CREATOR = new Parcelable.Creator<CustomerInfoDataBean>() {
        @Override
        public CustomerInfoDataBean createFromParcel(Parcel source) {
            return new CustomerInfoDataBean(source);
        }

        @Override
        public CustomerInfoDataBean[] newArray(int size) {
            return new CustomerInfoDataBean[size];
        }
    };
}
