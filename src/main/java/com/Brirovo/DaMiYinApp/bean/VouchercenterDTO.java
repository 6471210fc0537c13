/*
 * Wraps an error code, a message and one DataBean of account amounts, store share details and
 * profit figures; the outer class is marked deprecated. DataBean implements Parcelable so it can
 * pass through an Android Parcel. writeToParcel writes its seventeen string fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order. Three store fields take their JSON keys from Gson SerializedName annotations and have
 * getters only.
 */
package com.Brirovo.DaMiYinApp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class VouchercenterDTO {

    /**
     * Not part of any parcel, because only DataBean is Parcelable; passing just getData() through
     * a Parcel leaves error and message behind.
     */
    private int error;
    private String message;
    private DataBean data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Parcelable but not Serializable, so in Bundles and Intents it travels only
     * through the Parcel path.
     */
    public static class DataBean implements Parcelable {

        /**
         * Gson reads the JSON key supplierstoreurl into this m-prefixed field. Renaming the Java
         * field keeps the mapping, but changing the annotation value changes which key is read.
         */
        @SerializedName("supplierstoreurl")
        private String mSupplierStoreUrl;
        @SerializedName("content")
        private String mSupplierStoreShareContent;
        @SerializedName("goodsimg")
        private String mSupplierStoreShareImage;
        /**
         * These fields have no annotation, so Gson matches each one to a JSON key of identical
         * name.
         */
        private String useramount;
        private String rechargeamount;
        private String payamount;
        private String giveamount;
        private String frozenamount;
        private String ricegold;
        private String sumintegration;
        private String orderintegration;
        private String status;
        private String activityurl;
        private String allfund;
        private String yprofit;
        private String clearingmoney;
        private String allprofit;

        /**
         * The three store share fields have getters only, so they are filled through Gson or the
         * Parcel constructor, never through a setter.
         */
        public String getSupplierStoreShareContent() {
            return mSupplierStoreShareContent;
        }

        public String getSupplierStoreShareImage() {
            return mSupplierStoreShareImage;
        }

        public String getSupplierStoreUrl() {
            return mSupplierStoreUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getActivityurl() {
            return activityurl;
        }

        public void setActivityurl(String activityurl) {
            this.activityurl = activityurl;
        }

        public String getAllfund() {
            return allfund;
        }

        public void setAllfund(String allfund) {
            this.allfund = allfund;
        }

        public String getYprofit() {
            return yprofit;
        }

        public void setYprofit(String yprofit) {
            this.yprofit = yprofit;
        }

        public String getClearingmoney() {
            return clearingmoney;
        }

        public void setClearingmoney(String clearingmoney) {
            this.clearingmoney = clearingmoney;
        }

        public String getAllprofit() {
            return allprofit;
        }

        public void setAllprofit(String allprofit) {
            this.allprofit = allprofit;
        }

        public String getUseramount() {
            return useramount;
        }

        public void setUseramount(String useramount) {
            this.useramount = useramount;
        }

        public String getRechargeamount() {
            return rechargeamount;
        }

        public void setRechargeamount(String rechargeamount) {
            this.rechargeamount = rechargeamount;
        }

        public String getPayamount() {
            return payamount;
        }

        public void setPayamount(String payamount) {
            this.payamount = payamount;
        }

        public String getGiveamount() {
            return giveamount;
        }

        public void setGiveamount(String giveamount) {
            this.giveamount = giveamount;
        }

        public String getFrozenamount() {
            return frozenamount;
        }

        public void setFrozenamount(String frozenamount) {
            this.frozenamount = frozenamount;
        }

        public String getRicegold() {
            return ricegold;
        }

        public void setRicegold(String ricegold) {
            this.ricegold = ricegold;
        }

        public String getSumintegration() {
            return sumintegration;
        }

        public void setSumintegration(String sumintegration) {
            this.sumintegration = sumintegration;
        }

        public String getOrderintegration() {
            return orderintegration;
        }

        public void setOrderintegration(String orderintegration) {
            this.orderintegration = orderintegration;
        }

        @Override
        public int describeContents() {
            // 0 declares that no file descriptors are written into the parcel, which holds because
            // every field is written as a string.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel.writeString accepts null and readString returns it, so fields that were never
            // set come back as null.
            dest.writeString(this.useramount);
            dest.writeString(this.rechargeamount);
            dest.writeString(this.payamount);
            dest.writeString(this.giveamount);
            dest.writeString(this.frozenamount);
            dest.writeString(this.ricegold);
            dest.writeString(this.sumintegration);
            dest.writeString(this.orderintegration);
            dest.writeString(this.status);
            dest.writeString(mSupplierStoreUrl);
            dest.writeString(mSupplierStoreShareContent);
            dest.writeString(this.mSupplierStoreShareImage);
            dest.writeString(this.activityurl);
            dest.writeString(this.allfund);
            dest.writeString(this.yprofit);
            dest.writeString(this.clearingmoney);
            dest.writeString(this.allprofit);
        }

        /**
         * Declared explicitly because adding the Parcel constructor removes the implicit
         * no-argument constructor.
         */
        public DataBean() {
        }

        /**
         * Reads the strings in the same order writeToParcel wrote them; being protected, it is
         * reachable from CREATOR and from any subclass.
         */
        protected DataBean(Parcel in) {
            this.useramount = in.readString();
            this.rechargeamount = in.readString();
            this.payamount = in.readString();
            this.giveamount = in.readString();
            this.frozenamount = in.readString();
            this.ricegold = in.readString();
            this.sumintegration = in.readString();
            this.orderintegration = in.readString();
            this.status = in.readString();
            this.mSupplierStoreUrl = in.readString();
            this.mSupplierStoreShareContent = in.readString();
            this.mSupplierStoreShareImage = in.readString();
            this.activityurl = in.readString();
            this.allfund = in.readString();
            this.yprofit = in.readString();
            this.clearingmoney = in.readString();
            this.allprofit = in.readString();
        }

        /**
         * Android looks up this field by the name CREATOR when unmarshalling, so it must keep that
         * name and stay public static final.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Only allocates a typed array of the requested size with every slot null; the
                // caller fills the elements.
                return new DataBean[size];
            }
        };
    }
}
