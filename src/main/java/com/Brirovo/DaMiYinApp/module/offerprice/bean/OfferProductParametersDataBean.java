/*
 * Holds one quote parameter as plain fields read through getters; the mutex flag and sourceData
 * are the only values the shown methods change after construction. A few getters derive their
 * result instead of returning a field: isMandatory tests is_must, isPaperSource hands
 * is_paper_source to NumberFormatUtil, and getGoodsAttrIds flattens the option list into an
 * id-to-name map. The Parcel constructor and writeToParcel are a pair that must read fields in
 * exactly the order they are written. The nested option list is delegated to its own element
 * type's CREATOR.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public class OfferProductParametersDataBean extends BaseBean {
    private String goods_spec; // 规格id
    private ArrayList<OfferProductParameterValueGoodsAttrBean> goods_attr; // 参数配置项
    /**
     * 父节点id，0为顶级
     */
    private String element_id;
    /**
     * 报价参数配置项 - 最大值（第一个）
     */
    private String maximum1;
    /**
     * 报价参数配置项 - 最大值（第二个）
     */
    private String maximum2;
    /**
     * 报价参数配置项 - 最大值（第三个）
     */
    private String maximum3;
    /**
     * 报价参数配置项 - 最小值（第一个）
     */
    private String minimum1;
    /**
     * 报价参数配置项 - 最小值（第二个）
     */
    private String minimum2;
    /**
     * 报价参数配置项 - 最小值（第三个）
     */
    private String minimum3;
    /**
     * 报价参数配置项 - 倍数（第一个）
     */
    private String multiple1;
    /**
     * 报价参数配置项 - 倍数（第二个）
     */
    private String multiple2;
    /**
     * 报价参数配置项 - 倍数（第三个）
     */
    private String multiple3;
    /**
     * 报价参数配置项 - 版次（第一个）
     */
    private String long1;
    /**
     * 报价参数配置项 - 版次（第二个）
     */
    private String long2;
    /**
     * 报价参数配置项 - 版次（第三个）
     */
    private String long3;
    /**
     * 纸张类型
     */
    private String is_paper_source;
    /**
     * 规格标题
     */
    private String specname;
    /**
     * 输入框类型： 0 - 纯输入框  1 - 选择 + 自定义
     */
    private String is_other;
    /**
     * 是否必填： 0 - 非必填  1 - 必填
     */
    private String is_must;
    /**
     * 是否需要启用互斥
     */
    private boolean mMutex;
    /**
     * 源文件
     */
    private String sourceData;
    /**
     * 仅允许输入数字
     */
    private String is_number;
    /**
     * 仅允许输入金额
     */
    private String is_money;
    /**
     * 规格说明
     */
    private String explain_img;

    public String getExplain_img() {
        return explain_img;
    }

    /**
     * Only the exact string "1" counts as required; "0", null, or "1 " with a trailing space all
     * return false.
     */
    public boolean isMandatory(){
        return "1".equals(is_must);
    }

    public String getSpecname() {
        return specname;
    }

    public String getIs_must() {
        return is_must;
    }

    public String getIs_other() {
        return is_other;
    }

    public boolean isMutex() {
        return mMutex;
    }

    public void setMutex(boolean mutex) {
        mMutex = mutex;
    }

    public String getSourceData() {
        return sourceData;
    }

    public String getIs_number() {
        return is_number;
    }

    public String getIs_money() {
        return is_money;
    }

    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public ArrayList<OfferProductParameterValueGoodsAttrBean> getGoods_attr() {
        return goods_attr;
    }

    public String getElement_id() {
        return element_id;
    }

    public String getMaximum1() {
        return maximum1;
    }

    public String getMaximum2() {
        return maximum2;
    }

    public String getMaximum3() {
        return maximum3;
    }

    public String getMinimum1() {
        return minimum1;
    }

    public String getMinimum2() {
        return minimum2;
    }

    public String getMinimum3() {
        return minimum3;
    }

    public String getMultiple1() {
        return multiple1;
    }

    public String getMultiple2() {
        return multiple2;
    }

    public String getMultiple3() {
        return multiple3;
    }

    public String getLong1() {
        return long1;
    }

    public String getLong2() {
        return long2;
    }

    public String getLong3() {
        return long3;
    }

    public String getIs_paper_source() {
        return is_paper_source;
    }

    /**
     * The raw string is passed unchanged to NumberFormatUtil.isAtLeastOne, so any parsing or null
     * handling happens there rather than in this bean.
     */
    public boolean isPaperSource() {
        return NumberFormatUtil.isAtLeastOne(is_paper_source);
    }

    /**
     * Builds a new map on every call, so callers may change it without touching goods_attr. Keys
     * are elevalueid and values are elevaluename. If two options share an id, the later one in
     * list order overwrites the earlier, so the map can hold fewer entries than the list. When
     * ListUtils.isEmpty reports the list empty, the loop is skipped and an empty map is returned
     * rather than null.
     */
    public HashMap<String, String> getGoodsAttrIds() {
        HashMap<String, String> values = new HashMap<>();
        if (!ListUtils.isEmpty(this.goods_attr)) {
            for (OfferProductParameterValueGoodsAttrBean bean : this.goods_attr) {
                values.put(bean.getElevalueid(), bean.getElevaluename());
            }
        }
        return values;
    }

    public OfferProductParametersDataBean() {
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {

    }

    /**
     * Zero tells Android that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. The Parcel constructor reads the same sequence, so
     * adding, removing or reordering a field must be mirrored there, or every later field is read
     * from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_spec);
        // writeTypedList has each option write itself through its own writeToParcel; it pairs with
        // createTypedArrayList in the Parcel constructor.
        dest.writeTypedList(this.goods_attr);
        dest.writeString(this.element_id);
        dest.writeString(this.maximum1);
        dest.writeString(this.maximum2);
        dest.writeString(this.maximum3);
        dest.writeString(this.minimum1);
        dest.writeString(this.minimum2);
        dest.writeString(this.minimum3);
        dest.writeString(this.multiple1);
        dest.writeString(this.multiple2);
        dest.writeString(this.multiple3);
        dest.writeString(this.long1);
        dest.writeString(this.long2);
        dest.writeString(this.long3);
        dest.writeString(this.is_paper_source);
        dest.writeString(this.specname);
        dest.writeString(this.is_other);
        dest.writeString(this.is_must);
        // The flag travels as a byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.mMutex ? (byte) 1 : (byte) 0);
        dest.writeString(this.sourceData);
        dest.writeString(this.is_number);
        dest.writeString(this.is_money);
        dest.writeString(this.explain_img);
    }

    /**
     * Restores a bean written by writeToParcel; each read consumes the next slot, so this order
     * must match the writer one for one.
     */
    protected OfferProductParametersDataBean(Parcel in) {
        this.goods_spec = in.readString();
        // Rebuilds the option list through the element type's CREATOR; the result is an ArrayList,
        // which matches the field's declared type.
        this.goods_attr = in.createTypedArrayList(OfferProductParameterValueGoodsAttrBean.CREATOR);
        this.element_id = in.readString();
        this.maximum1 = in.readString();
        this.maximum2 = in.readString();
        this.maximum3 = in.readString();
        this.minimum1 = in.readString();
        this.minimum2 = in.readString();
        this.minimum3 = in.readString();
        this.multiple1 = in.readString();
        this.multiple2 = in.readString();
        this.multiple3 = in.readString();
        this.long1 = in.readString();
        this.long2 = in.readString();
        this.long3 = in.readString();
        this.is_paper_source = in.readString();
        this.specname = in.readString();
        this.is_other = in.readString();
        this.is_must = in.readString();
        this.mMutex = in.readByte() != 0;
        this.sourceData = in.readString();
        this.is_number = in.readString();
        this.is_money = in.readString();
        this.explain_img = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild beans from a Parcel, including
     * when OfferProductParametersServerResult recreates its data list.
     */
    public static final Parcelable.Creator<OfferProductParametersDataBean> CREATOR = new Parcelable.Creator<OfferProductParametersDataBean>() {
        @Override
        public OfferProductParametersDataBean createFromParcel(Parcel source) {
            return new OfferProductParametersDataBean(source);
        }

        @Override
        public OfferProductParametersDataBean[] newArray(int size) {
            return new OfferProductParametersDataBean[size];
        }
    };
}
