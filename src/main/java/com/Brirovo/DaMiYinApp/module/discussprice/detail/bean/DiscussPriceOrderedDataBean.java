/*
 * Carries the ordered data of a discuss-price order: the order, balance and credit figures,
 * addresses, goods, shipping options, negotiation identifiers and party names, filled from JSON by
 * Gson. The presenter passes it to the view through showOrderedData or showOrderedDetail, and it
 * can cross a Parcel in a fixed field order. Only supplierName and supplierId have setters, so
 * only those two can be changed after parsing; every other field is read through its getter.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.bean.pro.GoodsBean;
import com.Brirovo.DaMiYinApp.bean.pro.OrderBean;
import com.Brirovo.DaMiYinApp.module.order.confirm.bean.DeliveryWayDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DiscussPriceOrderedDataBean extends BaseBean {

    /**
     * Stored as qId but read from the JSON key q_id; getqId returns it.
     */
    @SerializedName("q_id")
    private String qId;

    private OrderBean order;
    /**
     * Without SerializedName, Gson takes each JSON key from the field name as written, so renaming
     * a field changes which key fills it. All of these are kept as strings, including
     * is_surplus_open.
     */
    private String your_surplus, credit_line, cashback_use_money, rice_gold, order_integration, is_surplus_open;
    private List<AddressDataBean> user_address;
    private List<GoodsBean> goods;
    private String supplierconfirmserviceprice;
    private List<String> a_ids;

    /**
     * The same four identifiers and supplier values as in DiscussPriceOrderFailedDataBean, read
     * from keys with the same names.
     */
    private String xqid, yjid, supplierprice, supplierexpectday;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("supplier_name")
    private String supplierName;

    @SerializedName("supplier_id")
    private String supplierId;


    /**
     * Stores the given value as is, null included, replacing whatever was parsed.
     */
    public void setSupplierName(String s) {
        this.supplierName = s;
    }

    public void setSupplierId(String s) {
        this.supplierId = s;
    }

    public String getqId() {
        return qId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getXqid() {
        return xqid;
    }

    public String getYjid() {
        return yjid;
    }

    public String getSupplierprice() {
        return supplierprice;
    }

    public String getSupplierexpectday() {
        return supplierexpectday;
    }

    public OrderBean getOrder() {
        return order;
    }

    public String getYour_surplus() {
        return your_surplus;
    }

    public String getCredit_line() {
        return credit_line;
    }

    public String getCashback_use_money() {
        return cashback_use_money;
    }

    public String getRice_gold() {
        return rice_gold;
    }

    public String getOrder_integration() {
        return order_integration;
    }

    public String getIs_surplus_open() {
        return is_surplus_open;
    }

    public List<AddressDataBean> getUser_address() {
        return user_address;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getSupplierconfirmserviceprice() {
        return supplierconfirmserviceprice;
    }

    public List<String> getA_ids() {
        return a_ids;
    }


    /**
     * Shipping options, read from the JSON key shipping_info and exposed through
     * getDeliveryWayDataBean.
     */
    @SerializedName("shipping_info")
    private ArrayList<DeliveryWayDataBean> deliveryWayDataBean;

    public ArrayList<DeliveryWayDataBean> getDeliveryWayDataBean() {
        return deliveryWayDataBean;
    }

    /**
     * Writes 20 entries in a fixed order: order, six strings, two typed lists, a string, a string
     * list, eight strings ending with qId, then the shipping list. The Parcel constructor must
     * read the same sequence, so a new field has to go into the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.order, flags);
        dest.writeString(this.your_surplus);
        dest.writeString(this.credit_line);
        dest.writeString(this.cashback_use_money);
        dest.writeString(this.rice_gold);
        dest.writeString(this.order_integration);
        dest.writeString(this.is_surplus_open);
        dest.writeTypedList(this.user_address);
        dest.writeTypedList(this.goods);
        dest.writeString(this.supplierconfirmserviceprice);
        dest.writeStringList(this.a_ids);
        dest.writeString(this.xqid);
        dest.writeString(this.yjid);
        dest.writeString(this.supplierprice);
        dest.writeString(this.supplierexpectday);
        dest.writeString(this.customerName);
        dest.writeString(this.supplierName);
        dest.writeString(this.supplierId);
        dest.writeString(this.qId);
        dest.writeTypedList(this.deliveryWayDataBean);
    }

    public DiscussPriceOrderedDataBean() {
    }

    protected DiscussPriceOrderedDataBean(Parcel in) {
        // order is read with OrderBean's class loader so its creator can be found. Each list is
        // rebuilt with its element type's CREATOR, so a list written as null by writeTypedList or
        // writeStringList comes back as null.
        this.order = in.readParcelable(OrderBean.class.getClassLoader());
        this.your_surplus = in.readString();
        this.credit_line = in.readString();
        this.cashback_use_money = in.readString();
        this.rice_gold = in.readString();
        this.order_integration = in.readString();
        this.is_surplus_open = in.readString();
        this.user_address = in.createTypedArrayList(AddressDataBean.CREATOR);
        this.goods = in.createTypedArrayList(GoodsBean.CREATOR);
        this.supplierconfirmserviceprice = in.readString();
        this.a_ids = in.createStringArrayList();
        this.xqid = in.readString();
        this.yjid = in.readString();
        this.supplierprice = in.readString();
        this.supplierexpectday = in.readString();
        this.customerName = in.readString();
        this.supplierName = in.readString();
        this.supplierId = in.readString();
        this.qId = in.readString();
        this.deliveryWayDataBean = in.createTypedArrayList(DeliveryWayDataBean.CREATOR);
    }

    public static final Parcelable.Creator<DiscussPriceOrderedDataBean> CREATOR = new Parcelable.Creator<DiscussPriceOrderedDataBean>() {
        @Override
        public DiscussPriceOrderedDataBean createFromParcel(Parcel source) {
            return new DiscussPriceOrderedDataBean(source);
        }

        @Override
        public DiscussPriceOrderedDataBean[] newArray(int size) {
            return new DiscussPriceOrderedDataBean[size];
        }
    };

    /**
     * Empty: no JSON array is adapted at this level, because DiscussPriceOrderedServerResult
     * handles the data array that holds these beans.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject objJson) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
