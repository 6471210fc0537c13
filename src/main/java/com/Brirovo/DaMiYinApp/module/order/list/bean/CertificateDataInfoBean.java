/*
 * Holds the delivery-order and sample-order voucher lists of a certificate response, read by Gson
 * from the keys deliveryorder and sampleorder, and exposes only the first entry of each.
 * adapterJsonArray passes both keys to the inherited handleJsonArrayData, each with a fresh
 * VoucherDataInfoBean prototype. The Parcel constructor reads the two lists back in the same order
 * that writeToParcel writes them.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.order.voucher.bean.VoucherDataInfoBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CertificateDataInfoBean extends BaseBean {

    @SerializedName("deliveryorder")
    ArrayList<VoucherDataInfoBean> deliveryOrder;
    @SerializedName("sampleorder")
    ArrayList<VoucherDataInfoBean> sampleOrder;

    /**
     * Returns element 0 when ListUtils.isEmpty reports entries and null otherwise, so callers must
     * null-check; later entries cannot be reached through this getter.
     */
    public VoucherDataInfoBean getDeliveryOrder() {
        if (!ListUtils.isEmpty(deliveryOrder))
            return deliveryOrder.get(0);
        return null;
    }

    public VoucherDataInfoBean getSampleOrder() {
        if (!ListUtils.isEmpty(sampleOrder))
            return sampleOrder.get(0);
        return null;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject data) {
        handleJsonArrayData(data, "deliveryorder", new VoucherDataInfoBean());
        handleJsonArrayData(data, "sampleorder", new VoucherDataInfoBean());
    }

    public CertificateDataInfoBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The delivery list is written before the sample list, and the Parcel constructor must
        // read them in this same order or the two lists come back swapped.
        dest.writeTypedList(this.deliveryOrder);
        dest.writeTypedList(this.sampleOrder);
    }

    protected CertificateDataInfoBean(Parcel in) {
        this.deliveryOrder = in.createTypedArrayList(VoucherDataInfoBean.CREATOR);
        this.sampleOrder = in.createTypedArrayList(VoucherDataInfoBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CertificateDataInfoBean> CREATOR = new Parcelable.Creator<CertificateDataInfoBean>() {
        @Override
        public CertificateDataInfoBean[] newArray(int size) {
            return new CertificateDataInfoBean[size];
        }

        @Override
        public CertificateDataInfoBean createFromParcel(Parcel source) {
            return new CertificateDataInfoBean(source);
        }
    };
}
