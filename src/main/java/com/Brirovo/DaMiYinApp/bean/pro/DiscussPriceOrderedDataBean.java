/*
 * Holds the extra data returned after a bargain succeeds: the nested order, several amounts and
 * flags kept as raw strings, addresses, goods and an id list. It adds nothing to JSON array
 * handling. It travels as a Parcelable whose write and read methods share one field order.
 */
package com.Brirovo.DaMiYinApp.bean.pro;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;

import java.util.List;

import com.google.gson.JsonObject;

/**
 * 议价成功的扩展数据
 */
public class DiscussPriceOrderedDataBean extends BaseBean {

    /**
     * A nested Parcelable object, written with writeParcelable rather than as a typed list.
     */
    private OrderBean order;
    private String your_surplus;
    private String credit_line;
    private String cashback_use_money;
    private String rice_gold;
    private String order_integration;
    private String is_surplus_open;

    /**
     * These two lists are parcelled with their element types' CREATOR, so each element type must
     * be Parcelable.
     */
    private List<AddressDataBean> user_address;
    private List<GoodsBean> goods;
    private String supplierconfirmserviceprice;

    /**
     * A plain string list, parcelled with writeStringList and createStringArrayList.
     */
    private List<String> a_ids;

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
     * Left empty, so no list field in this class is passed to handleJsonArrayData.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
    }

    public DiscussPriceOrderedDataBean() {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeParcelable records the object's class along with its data, and the constructor
        // supplies OrderBean's class loader so readParcelable can find that class again.
        dest.writeParcelable(this.order, flags);
        dest.writeString(this.your_surplus);
        dest.writeString(this.credit_line);
        dest.writeString(this.cashback_use_money);
        dest.writeString(this.rice_gold);
        dest.writeString(this.order_integration);
        dest.writeString(this.is_surplus_open);
        // Each list is written as a size followed by its elements, and a null list comes back as
        // null.
        dest.writeTypedList(this.user_address);
        dest.writeTypedList(this.goods);
        dest.writeString(this.supplierconfirmserviceprice);
        dest.writeStringList(this.a_ids);
    }

    /**
     * Reads in exactly writeToParcel's order; moving a single line shifts every field after it.
     */
    protected DiscussPriceOrderedDataBean(Parcel in)
    {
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
    }

    /**
     * DiscussPriceOrderedServerResult uses this CREATOR to rebuild the elements of its data list.
     */
    public static final Parcelable.Creator<DiscussPriceOrderedDataBean> CREATOR = new Parcelable.Creator<DiscussPriceOrderedDataBean>()
    {
        @Override
        public DiscussPriceOrderedDataBean createFromParcel(Parcel source)
        {
            return new DiscussPriceOrderedDataBean(source);
        }

        @Override
        public DiscussPriceOrderedDataBean[] newArray(int size)
        {
            return new DiscussPriceOrderedDataBean[size];
        }
    };
}
