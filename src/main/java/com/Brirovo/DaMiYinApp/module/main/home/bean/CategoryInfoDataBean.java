/*
 * Holds one category entry filled by Gson from the keys catid, catname, typeimg and catdownimg,
 * and carries it between Android components as a Parcelable. The catdownimg array holds
 * CategorySubDataBean items. adapterJsonArray hands that key to the base class helper. The Parcel
 * path writes the list and reads it back through CategorySubDataBean.CREATOR. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryInfoDataBean extends BaseBean {

    @SerializedName("catid")
    private String categoryId;
    @SerializedName("catname")
    private String categoryName;
    @SerializedName("typeimg")
    private String categoryImage;
    /**
     * Element type is CategorySubDataBean. The list can be null after deserialisation, or after a
     * Parcel round trip of a null list.
     */
    @SerializedName("catdownimg")
    private List<CategorySubDataBean> subCategory;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public List<CategorySubDataBean> getSubCategory() {
        return subCategory;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        // Gives the base helper the nested array's JSON key plus a blank CategorySubDataBean as
        // the element sample. The key must stay equal to the @SerializedName on subCategory.
        handleJsonArrayData(jsonObject, "catdownimg", new CategorySubDataBean());
    }

    public CategoryInfoDataBean() {}

    /********************************************************************
     *                                                                  *
     *               Getter/setter above & Parcelable below             *
     *                                                                  *
     ********************************************************************/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel layout: three strings, then the typed list. The Parcel
        // constructor reads in exactly this order, so adding or moving a field needs the same
        // change there.
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.categoryImage);
        dest.writeTypedList(this.subCategory);
    }

    protected CategoryInfoDataBean(Parcel in) {
        this.categoryId = in.readString();
        this.categoryName = in.readString();
        this.categoryImage = in.readString();
        // A null list written by writeTypedList comes back as null here, so callers of
        // getSubCategory still need a null check.
        this.subCategory = in.createTypedArrayList(CategorySubDataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CategoryInfoDataBean> CREATOR = new Parcelable.Creator<CategoryInfoDataBean>() {

        @Override
        public CategoryInfoDataBean createFromParcel(Parcel source) {
            return new CategoryInfoDataBean(source);
        }

        @Override
        public CategoryInfoDataBean[] newArray(int size) {
            return new CategoryInfoDataBean[size];
        }
    };
}
