/*
 * Groups the sections of one home response. These are two goods lists, a news object, three lists
 * of HomeChannelInfoBean channels, a share object and a URL string, each filled by Gson from its
 * key. adapterJsonArray passes only the two goods arrays to the base helper, with an
 * OfferPriceGoodsBean as the element sample. The Parcel path writes eight values in field order,
 * and the Parcel constructor reads them back in exactly that order.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareTypeInfoBean;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeGoodsDataBean extends BaseBean {

    @SerializedName("once_level")
    private List<OfferPriceGoodsBean> headShowGoods;
    @SerializedName("second_level")
    private List<OfferPriceGoodsBean> homeShowGoods;
    @SerializedName("third_level")
    private NewsDataBean newsData;
    /**
     * The three channel lists hold HomeChannelInfoBean entries, which callers classify through
     * that class's type-code predicates.
     */
    @SerializedName("top_level")
    private List<HomeChannelInfoBean> homeChannelDatas;
    @SerializedName("mi_top_level")
    private List<HomeChannelInfoBean> payReceiveMoneyChannelDatas;
    @SerializedName("mi_once_level")
    private List<HomeChannelInfoBean> paySaleChannelDatas;
    @SerializedName("mi_second_level")
    private ShareTypeInfoBean payShareData;
    /**
     * Kept as a plain string from mi_third_level, with no parsing here.
     */
    @SerializedName("mi_third_level")
    private String payAboutUrl;

    public List<HomeChannelInfoBean> getPayReceiveMoneyChannelDatas() {
        return payReceiveMoneyChannelDatas;
    }

    public List<HomeChannelInfoBean> getPaySaleChannelDatas() {
        return paySaleChannelDatas;
    }

    public ShareTypeInfoBean getPayShareData() {
        return payShareData;
    }

    public String getPayAboutUrl() {
        return payAboutUrl;
    }

    public List<HomeChannelInfoBean> getHomeChannelDatas() {
        return homeChannelDatas;
    }

    public NewsDataBean getNewsData() {
        return newsData;
    }

    public List<OfferPriceGoodsBean> getHomeShowGoods() {
        return homeShowGoods;
    }

    public List<OfferPriceGoodsBean> getHeadShowGoods() {
        return headShowGoods;
    }

    @Override
    protected void adapterJsonArray(@NonNull JsonObject jsonObject) {
        // Only the two goods arrays are handed to the base helper. The three channel arrays under
        // top_level, mi_top_level and mi_once_level are not passed here.
        handleJsonArrayData(jsonObject, "once_level", new OfferPriceGoodsBean());
        handleJsonArrayData(jsonObject, "second_level", new OfferPriceGoodsBean());
    }

    public HomeGoodsDataBean() {
    }

    /**
     * Parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists use writeTypedList, the two objects use writeParcelable and the URL uses
        // writeString. The Parcel constructor must read the same kinds in the same eight-step
        // order, or later fields read garbage.
        dest.writeTypedList(this.headShowGoods);
        dest.writeTypedList(this.homeShowGoods);
        dest.writeParcelable(this.newsData, flags);
        dest.writeTypedList(this.homeChannelDatas);
        dest.writeTypedList(this.payReceiveMoneyChannelDatas);
        dest.writeTypedList(this.paySaleChannelDatas);
        dest.writeParcelable(this.payShareData, flags);
        dest.writeString(this.payAboutUrl);
    }

    protected HomeGoodsDataBean(Parcel in) {
        // Typed-list reads use each element's CREATOR, so the element class written must match the
        // CREATOR named here; a null list returns as null.
        this.headShowGoods = in.createTypedArrayList(OfferPriceGoodsBean.CREATOR);
        this.homeShowGoods = in.createTypedArrayList(OfferPriceGoodsBean.CREATOR);
        // readParcelable needs a class loader that can see the stored class, so the loader of
        // NewsDataBean is passed.
        this.newsData = in.readParcelable(NewsDataBean.class.getClassLoader());
        this.homeChannelDatas = in.createTypedArrayList(HomeChannelInfoBean.CREATOR);
        this.payReceiveMoneyChannelDatas = in.createTypedArrayList(HomeChannelInfoBean.CREATOR);
        this.paySaleChannelDatas = in.createTypedArrayList(HomeChannelInfoBean.CREATOR);
        this.payShareData = in.readParcelable(ShareTypeInfoBean.class.getClassLoader());
        this.payAboutUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HomeGoodsDataBean> CREATOR = new Parcelable
            .Creator<HomeGoodsDataBean>() {
        @Override
        public HomeGoodsDataBean createFromParcel(Parcel source) {
            return new HomeGoodsDataBean(source);
        }

        @Override
        public HomeGoodsDataBean[] newArray(int size) {
            return new HomeGoodsDataBean[size];
        }
    };
}
