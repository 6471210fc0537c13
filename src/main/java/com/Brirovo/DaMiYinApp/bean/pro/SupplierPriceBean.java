/*
 * Describes one supplier's offer: ids, price strings, an area bean, a list of ids and a selection
 * flag. Prices stay as text and are converted only inside isZhiDiscount and isDiscount, through
 * NumberFormatUtil.parseDoubleOr with 0.0 as the fallback argument. Only Selected and the supplier
 * id and name are changed after parsing, through their setters. writeToParcel and the Parcel
 * constructor list the fields in the same order, and that order must stay aligned.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupplierPriceBean extends BaseBean {
    /**
     * supplier_uid and supplierId come from two different keys, supplier_uid and supplier_id.
     */
    private String supplier_uid;
    /**
     * 供应商编号
     */
    @SerializedName("supplier_id")
    private String supplierId;
    private String type;
    private String gs_id;
    private String is_top;
    private String index_service;
    private String index_device;
    private String index_expect;
    private String zhi_price;
    private String price;
    /**
     * Nested bean parcelled through writeParcelable, so AreaInfoBean must itself be Parcelable.
     */
    private AreaInfoBean area;
    private List<String> a_ids;
    private String activity_price;
    @SerializedName("supplier_name")
    private String supplierName;
    @SerializedName("supplierstoreurl")
    private String mSupplierStoreUrl;
    /**
     * Unlike the other fields, this flag also changes through setSelected after parsing. With no
     * annotation, it binds to the JSON key Selected.
     */
    private boolean Selected;
    private String activity_zhi_price;
    @SerializedName("equipmenturl")
    private String equipmentUrl;
    @SerializedName("is_plat_favourable")
    private String isPlatFavourable; // 是否参与平台优惠
    private String is_down_order;

    @Override
    protected void adapterJsonArray(@NonNull JsonObject object) {
        // Sends the a_ids entry through the base class with a null item, since that list holds
        // plain strings rather than beans.
        handleJsonArrayData(object, "a_ids", null);
    }

    public String getEquipmentUrl() {
        return equipmentUrl;
    }

    public boolean isPlatFavourable() {
        return "1".equals(isPlatFavourable);
    }

    public boolean isDownOrder() {
        return "1".equals(is_down_order);
    }

    /**
     * Example: zhi_price "120" and activity_zhi_price "99.5" give true. An empty or null activity
     * price returns false before anything is parsed. An activity price that fails to parse falls
     * back to 0.0, so "120" against "abc" still gives true.
     */
    public boolean isZhiDiscount() {
        if (!TextUtils.isEmpty(activity_zhi_price)) {
            double zhiP = NumberFormatUtil.parseDoubleOr(zhi_price, 0.0);
            double activityZhiP = NumberFormatUtil.parseDoubleOr(activity_zhi_price, 0.0);
            if (zhiP > activityZhiP) {
                return true;
            }
        }
        return false;
    }

    public boolean isDiscount() {
        // Example: an activity_price of "15" gives true, while "0", a negative value, or text that
        // falls back to 0.0 gives false.
        return NumberFormatUtil.parseDoubleOr(activity_price, 0.0) > 0.0;
    }

    public String getActivity_zhi_price() {
        return activity_zhi_price;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public String getSupplierStoreUrl() {
        return mSupplierStoreUrl;
    }

    public String getSupplier_uid() {
        return supplier_uid;
    }

    public String getType() {
        return type;
    }

    public String getGs_id() {
        return gs_id;
    }

    public String getIs_top() {
        return is_top;
    }

    public String getIndex_service() {
        return index_service;
    }

    public String getIndex_device() {
        return index_device;
    }

    public String getIndex_expect() {
        return index_expect;
    }

    public String getZhi_price() {
        return zhi_price;
    }

    public String getPrice() {
        return price;
    }

    public AreaInfoBean getArea() {
        return area;
    }

    public List<String> getA_ids() {
        return a_ids;
    }

    public String getActivity_price() {
        return activity_price;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public boolean isSelected() {
        return Selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.supplier_uid);
        dest.writeString(this.supplierId);
        dest.writeString(this.type);
        dest.writeString(this.gs_id);
        dest.writeString(this.is_top);
        dest.writeString(this.index_service);
        dest.writeString(this.index_device);
        dest.writeString(this.index_expect);
        dest.writeString(this.zhi_price);
        dest.writeString(this.price);
        dest.writeParcelable(this.area, flags);
        // writeStringList records a null list as null, and createStringArrayList in the
        // constructor returns null in that case, so an absent a_ids stays null.
        dest.writeStringList(this.a_ids);
        dest.writeString(this.activity_price);
        dest.writeString(this.supplierName);
        dest.writeString(this.mSupplierStoreUrl);
        // The boolean is stored as a single byte, 1 or 0. The constructor treats any nonzero byte
        // as true.
        dest.writeByte(this.Selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.activity_zhi_price);
        dest.writeString(this.equipmentUrl);
        dest.writeString(this.isPlatFavourable);
        dest.writeString(this.is_down_order);
    }

    public SupplierPriceBean() {
    }

    protected SupplierPriceBean(Parcel in) {
        this.supplier_uid = in.readString();
        this.supplierId = in.readString();
        this.type = in.readString();
        this.gs_id = in.readString();
        this.is_top = in.readString();
        this.index_service = in.readString();
        this.index_device = in.readString();
        this.index_expect = in.readString();
        this.zhi_price = in.readString();
        this.price = in.readString();
        // AreaInfoBean's class loader lets readParcelable find that class's creator.
        this.area = in.readParcelable(AreaInfoBean.class.getClassLoader());
        this.a_ids = in.createStringArrayList();
        this.activity_price = in.readString();
        this.supplierName = in.readString();
        this.mSupplierStoreUrl = in.readString();
        this.Selected = in.readByte() != 0;
        this.activity_zhi_price = in.readString();
        this.equipmentUrl = in.readString();
        this.isPlatFavourable = in.readString();
        this.is_down_order = in.readString();
    }

    public static final Parcelable.Creator<SupplierPriceBean> CREATOR = new Parcelable.Creator<SupplierPriceBean>() {
        @Override
        public SupplierPriceBean createFromParcel(Parcel source) {
            return new SupplierPriceBean(source);
        }

        @Override
        public SupplierPriceBean[] newArray(int size) {
            return new SupplierPriceBean[size];
        }
    };

    // 隐藏供应商名称
    public String getUnLoginSupplierName() {
        // Returns the same constant for every instance and never reads supplierName, whatever the
        // server sent.
        return "******有限公司";
    }
}
