/*
 * One field of a customer or contact form, as sent by the server. It carries the field key, label,
 * form type, display value, id and validation flags, plus option settings. Boolean helpers
 * classify the item by form type or field key. getParamValue picks the value to submit from
 * jsonValue, id and itemValue, in that order. The Parcel writer and constructor move every field
 * in one fixed order.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class CustomerDetailItemDataBean extends BaseBean {
    /**
     * field, id, type, model, color, setting, operating and jsonValue carry no SerializedName, so
     * Gson's default naming maps them by their Java names.
     */
    private String field;
    @SerializedName("name")
    private String itemName;
    @SerializedName("form_type")
    private String formType;
    @SerializedName("val")
    private String itemValue;
    private String id;
    private int type;
    @SerializedName("field_id")
    private String fieldId;
    private String model;
    @SerializedName("is_main")
    private String isMain;
    @SerializedName("default_value")
    private String defaultValue;
    private String color;
    @SerializedName("max_length")
    private String maxLength;
    @SerializedName("is_unique")
    private String isUnique;
    @SerializedName("is_null")
    private String isNull;
    @SerializedName("is_validate")
    private String isValidate;
    @SerializedName("in_index")
    private String inIndex;
    @SerializedName("in_add")
    private String inAdd;
    @SerializedName("input_tips")
    private String inputTips;
    private CustomerDetailItemSettingBean setting;
    @SerializedName("order_id")
    private String orderId;
    private String operating;
    /**
     * Set by the presenter to a JSON array for box and address values, or to "" for user pickers,
     * and it takes first place in getParamValue.
     */
    private String jsonValue;

    public String getJsonValue() {
        return jsonValue;
    }

    /**
     * These helpers compare the constant first, so a null form type or field key yields false, not
     * an exception.
     */
    public boolean isSelectUser() {
        return "user".equals(getFormType());
    }

    public boolean isTextInput() {
        return "text".equals(getFormType()) || "textarea".equals(getFormType());
    }

    public boolean isSelectAddress() {
        return "address".equals(getFormType());
    }

    public boolean isCustomerName() {
        return "name".equals(getField());
    }

    public boolean isOwner() {
        return "owner_role_id".equals(getField());
    }

    public boolean isCreater() {
        return "creator_role_id".equals(getField());
    }

    public boolean isContactInfo() {
        return "crm_bbzqag".equals(getField());
    }

    public boolean isLoveProduct() {
        return "crm_wlawvu".equals(getField());
    }

    public boolean isFirstContacts() {
        return "contacts_id".equals(getField());
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, jsonValue "" with id "7" returns
     * "7", and with both empty itemValue is returned even if it is null.
     */
    public String getParamValue() {
        if (!TextUtils.isEmpty(jsonValue)) {
            return jsonValue;
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return itemValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public void setJsonValue(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public String getField() {
        return field;
    }

    public String getItemName() {
        return itemName;
    }

    public String getFormType() {
        return formType;
    }

    public String getItemValue() {
        return itemValue;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getModel() {
        return model;
    }

    public String getIsMain() {
        return isMain;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getColor() {
        return color;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public String getIsUnique() {
        return isUnique;
    }

    public String getIsNull() {
        return isNull;
    }

    public String getIsValidate() {
        return isValidate;
    }

    public String getInIndex() {
        return inIndex;
    }

    public String getInAdd() {
        return inAdd;
    }

    public String getInputTips() {
        return inputTips;
    }

    public CustomerDetailItemSettingBean getSetting() {
        return setting;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOperating() {
        return operating;
    }

    public CustomerDetailItemDataBean() {
    }

    /**
     * Empty, so no nested JSON array in an item gets extra handling.
     */
    @Override
    protected void adapterJsonArray(@NonNull JsonObject object) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly, because Parcel reads are positional.
        dest.writeString(this.field);
        dest.writeString(this.itemName);
        dest.writeString(this.formType);
        dest.writeString(this.itemValue);
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.fieldId);
        dest.writeString(this.model);
        dest.writeString(this.isMain);
        dest.writeString(this.defaultValue);
        dest.writeString(this.color);
        dest.writeString(this.maxLength);
        dest.writeString(this.isUnique);
        dest.writeString(this.isNull);
        dest.writeString(this.isValidate);
        dest.writeString(this.inIndex);
        dest.writeString(this.inAdd);
        dest.writeString(this.inputTips);
        // The nested settings are written as a Parcelable and read back with their own class
        // loader.
        dest.writeParcelable(this.setting, flags);
        dest.writeString(this.orderId);
        dest.writeString(this.operating);
        dest.writeString(this.jsonValue);
    }

    protected CustomerDetailItemDataBean(Parcel in) {
        this.field = in.readString();
        this.itemName = in.readString();
        this.formType = in.readString();
        this.itemValue = in.readString();
        this.id = in.readString();
        this.type = in.readInt();
        this.fieldId = in.readString();
        this.model = in.readString();
        this.isMain = in.readString();
        this.defaultValue = in.readString();
        this.color = in.readString();
        this.maxLength = in.readString();
        this.isUnique = in.readString();
        this.isNull = in.readString();
        this.isValidate = in.readString();
        this.inIndex = in.readString();
        this.inAdd = in.readString();
        this.inputTips = in.readString();
        this.setting = in.readParcelable(CustomerDetailItemSettingBean.class.getClassLoader());
        this.orderId = in.readString();
        this.operating = in.readString();
        this.jsonValue = in.readString();
    }

    public static final Parcelable.Creator<CustomerDetailItemDataBean> CREATOR = new Parcelable.Creator<CustomerDetailItemDataBean>() {
        @Override
        public CustomerDetailItemDataBean createFromParcel(Parcel source) {
            return new CustomerDetailItemDataBean(source);
        }

        @Override
        public CustomerDetailItemDataBean[] newArray(int size) {
            return new CustomerDetailItemDataBean[size];
        }
    };
}
