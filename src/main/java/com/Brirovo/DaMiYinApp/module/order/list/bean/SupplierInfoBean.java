/*
 * Describes one supplier attached to an order: name, a review value and its time, money, id, and a
 * list of certificate records. Gson fills the scalar fields by their JSON keys, while
 * adapterJsonArray names the certificate array to handleJsonArrayData. Callers see only the first
 * certificate, through getCertificate. Parceling writes the five strings and then the typed list,
 * and the Parcel constructor reads them back in that order.
 */
package com.Brirovo.DaMiYinApp.module.order.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SupplierInfoBean extends BaseBean {

    /**
     * Returns the first certificate, or null when ListUtils.isEmpty reports the list missing or
     * empty; later entries are never exposed. VoucherActivity takes this null to mean the supplier
     * has no vouchers yet.
     */
    public CertificateDataInfoBean getCertificate() {
        if(!ListUtils.isEmpty(certificate)){
            return certificate.get(0);
        }
        return null;
    }

    @SerializedName("supplier_name")
    private String supplierName;
    @SerializedName("examine")
    private String examine;
    @SerializedName("examine_time")
    private String examineTime;
    @SerializedName("money")
    private String money;
    @SerializedName("supplier_id")
    private String supplierId;
    @SerializedName("certificate")
    private ArrayList<CertificateDataInfoBean> certificate;

    public String getSupplierName() {
        return supplierName;
    }

    public String getExamine() {
        return examine;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public String getMoney() {
        return money;
    }

    public String getSupplierId() {
        return supplierId;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        // Passes the certificate key together with a new, empty CertificateDataInfoBean instance.
        handleJsonArrayData(jsonObject, "certificate", new CertificateDataInfoBean());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.supplierName);
        dest.writeString(this.examine);
        dest.writeString(this.examineTime);
        dest.writeString(this.money);
        dest.writeString(this.supplierId);
        // The list goes last. writeTypedList records a null list as null, so createTypedArrayList
        // in the constructor returns null rather than an empty list in that case.
        dest.writeTypedList(this.certificate);
    }

    public SupplierInfoBean() {
    }

    protected SupplierInfoBean(Parcel in) {
        this.supplierName = in.readString();
        this.examine = in.readString();
        this.examineTime = in.readString();
        this.money = in.readString();
        this.supplierId = in.readString();
        // Needs CertificateDataInfoBean.CREATOR to rebuild each element written by writeTypedList.
        this.certificate = in.createTypedArrayList(CertificateDataInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<SupplierInfoBean> CREATOR = new Parcelable.Creator<SupplierInfoBean>() {
        @Override
        public SupplierInfoBean createFromParcel(Parcel parcel) {
            return new SupplierInfoBean(parcel);
        }

        @Override
        public SupplierInfoBean[] newArray(int size) {
            return new SupplierInfoBean[size];
        }
    };
}
