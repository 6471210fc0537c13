/*
 * Holds a sale order form's text fields as strings and tracks whether any setter has changed a
 * value. Each setter passes the old and new value to checkChange before storing it, and
 * checkChange sets a sticky isChanged flag that only setChanged can clear. The ten fields go into
 * and come out of a Parcel in one fixed order. isChanged is not part of the parcel, so a bean
 * rebuilt from a Parcel starts out unchanged.
 */
package com.Brirovo.DaMiYinApp.module.pay.sale.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;

public class SaleOrderDataBean extends BaseBean {

    /**
     * Parcel unmarshalling uses this to rebuild beans through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SaleOrderDataBean> CREATOR = new Parcelable.Creator<SaleOrderDataBean>() {
        @Override
        public SaleOrderDataBean createFromParcel(Parcel in) {
            return new SaleOrderDataBean(in);
        }

        @Override
        public SaleOrderDataBean[] newArray(int size) {
            return new SaleOrderDataBean[size];
        }
    };

    private String customerName;

    public String getCustomerName() {
        return customerName;
    }


    /**
     * Sticky dirty flag: once a setter sets it true, later setters leave it alone until
     * setChanged(false) resets it.
     */
    private boolean isChanged;

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void setCustomerName(String customerName) {
        checkChange(this.customerName, customerName);
        this.customerName = customerName;
    }

    //判断是否已经有数据修改过了
    private void checkChange(String oldContent, String changeContent) {
        // Returning early keeps the flag true once it is set, so setting a field back to its old
        // value does not clear it.
        if (isChanged) {
            return;
        }

        // Null and empty old values count as the same. Old null with new "" leaves the flag false,
        // and old "" with new "5" sets it. A non-empty old value counts as changed when the new
        // value is null, since equals(null) is false, while "abc" to "abc" stays false.
        if (TextUtils.isEmpty(oldContent)) {
            isChanged = !TextUtils.isEmpty(changeContent);
        } else {
            isChanged = !oldContent.equals(changeContent);
        }
    }

    private String customerPhone;

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        checkChange(this.customerPhone, customerPhone);
        this.customerPhone = customerPhone;
    }

    private String goodsName;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        checkChange(this.goodsName, goodsName);
        this.goodsName = goodsName;
    }

    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        checkChange(this.price, price);
        this.price = price;
    }

    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        checkChange(this.number, number);
        this.number = number;
    }

    private String otherFee; //其它费用

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        checkChange(this.otherFee, otherFee);
        this.otherFee = otherFee;
    }

    private String totalPrice; //合计
    private String finalPrice; //收款金额
    private String remarks; //备注
    private String discount; //优惠金额

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        checkChange(this.totalPrice, totalPrice);
        this.totalPrice = totalPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        checkChange(this.finalPrice, finalPrice);
        this.finalPrice = finalPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        checkChange(this.discount, discount);
        this.discount = discount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        checkChange(this.remarks, remarks);
        this.remarks = remarks;
    }

    public SaleOrderDataBean() {

    }


    /**
     * Nothing is read from JSON here; fields are filled only through the setters or a Parcel.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, so a new field has
        // to go at the same position in both.
        dest.writeString(this.customerName);
        dest.writeString(this.customerPhone);
        dest.writeString(this.goodsName);
        dest.writeString(this.price);
        dest.writeString(this.number);
        dest.writeString(this.otherFee);
        dest.writeString(this.totalPrice);
        dest.writeString(this.finalPrice);
        dest.writeString(this.discount);
        dest.writeString(this.remarks);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. Assigning the fields directly
     * bypasses checkChange, so the flag stays false.
     */
    protected SaleOrderDataBean(Parcel in) {
        this.customerName = in.readString();
        this.customerPhone = in.readString();
        this.goodsName = in.readString();
        this.price = in.readString();
        this.number = in.readString();
        this.otherFee = in.readString();
        this.totalPrice = in.readString();
        this.finalPrice = in.readString();
        this.discount = in.readString();
        this.remarks = in.readString();
    }
}
