/*
 * Holds a voucher record with its review status and image entries, filled from JSON through Gson
 * field names and passed between components as a Parcelable. The two list helpers flatten the
 * image entries into url lists, and the Parcel constructor reads the fields in the same order
 * writeToParcel writes them.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.VoucherImageInfoBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * JSON keys differ from field names, so each such field carries a SerializedName.
 */
public class VoucherDataInfoBean extends BaseBean {
    private String id;
    private String type;
    @SerializedName("supplierid")
    private String supplierId;
    @SerializedName("userid")
    private String userId;
    @SerializedName("timestamp")
    private String timeStamp;
    @SerializedName("orderid")
    private String orderId;
    private String status;
    @SerializedName("statusname")
    private String statusName;
    private String reason;
    @SerializedName("checktime")
    private String checkTime;
    @SerializedName("adminid")
    private String adminId;
    @SerializedName("imgurl")
    private ArrayList<VoucherImageInfoBean> imgUrl;

    public boolean isStatusPass() {
        // 状态 4 为通过状态
        return "4".equals(status);
    }

    public String getStatusName() { return statusName; }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public String getAdminId() {
        return adminId;
    }

    public ArrayList<VoucherImageInfoBean> getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns a new list each call, empty when imgUrl is null; entries whose url is null are still
     * added.
     */
    public ArrayList<String> getImageUrlList() {
        ArrayList<String> urlList = new ArrayList<>();
        if (imgUrl == null) {
            return urlList;
        }

        for (VoucherImageInfoBean imageInfoBean : imgUrl) {
            urlList.add(imageInfoBean.getImgUrl());
        }

        return urlList;
    }

    /**
     * Same walk as getImageUrlList but collects each entry's img value, keeping the same order so
     * the two lists line up by index.
     */
    public ArrayList<String> getOriginImageUrlList() {
        ArrayList<String> urlList = new ArrayList<>();
        if (imgUrl == null) {
            return urlList;
        }

        for (VoucherImageInfoBean imageInfoBean : imgUrl) {
            urlList.add(imageInfoBean.getImg());
        }

        return urlList;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        // Passes the "img" and "imgurl" keys to the base class's handleJsonArrayData, with null as
        // the third argument.
        handleJsonArrayData(jsonObject, "img", null);
        handleJsonArrayData(jsonObject, "imgurl", null);
    }

    //*********** Parcelable *************
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; a field added
        // to one must be added to the other at the same place.
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.supplierId);
        dest.writeString(this.userId);
        dest.writeString(this.timeStamp);
        dest.writeString(this.orderId);
        dest.writeString(this.status);
        dest.writeString(this.statusName);
        dest.writeString(this.reason);
        dest.writeString(this.checkTime);
        dest.writeString(this.adminId);
        // The typed list is read back with VoucherImageInfoBean.CREATOR, so list elements must be
        // VoucherImageInfoBean.
        dest.writeTypedList(this.imgUrl);
    }

    /**
     * The public no-arg constructor sits beside the Parcel constructor.
     */
    public VoucherDataInfoBean() {}

    protected VoucherDataInfoBean(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.supplierId = in.readString();
        this.userId = in.readString();
        this.timeStamp = in.readString();
        this.orderId = in.readString();
        this.status = in.readString();
        this.statusName = in.readString();
        this.reason = in.readString();
        this.checkTime = in.readString();
        this.adminId = in.readString();
        this.imgUrl = in.createTypedArrayList(VoucherImageInfoBean.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the bean from a Parcel.
     */
    public static final Parcelable.Creator<VoucherDataInfoBean> CREATOR = new Parcelable.Creator<VoucherDataInfoBean>() {
        @Override
        public VoucherDataInfoBean createFromParcel(Parcel source) {
            return new VoucherDataInfoBean(source);
        }

        @Override
        public VoucherDataInfoBean[] newArray(int size) {
            return new VoucherDataInfoBean[size];
        }
    };
}
