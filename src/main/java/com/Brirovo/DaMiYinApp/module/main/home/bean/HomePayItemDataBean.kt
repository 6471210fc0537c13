/*
 * Holds one home-page pay item whose fields Gson fills from the JSON keys in the annotations, and
 * lets it travel between Android components as a Parcelable. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so a new field must go into both at the same
 * position. The type string picks the item's behaviour: "2" makes isShareFriends true and "3"
 * makes isShowMizhifuAdvertising true.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean

import android.os.Parcel
import android.os.Parcelable

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareTypeInfoBean
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class HomePayItemDataBean(): BaseBean(){

    @SerializedName("title")
    var title:String?=null
    @SerializedName("tips")
    var tips:String?=null
    @SerializedName("color")
    var color:String?=null
    @SerializedName("type")
    var type:String?=null
    @SerializedName("pay_share_friend")
    var payShareFriendUrl:String?=null
    @SerializedName("share")
    var payShareData: ShareTypeInfoBean?=null
    @SerializedName("article_url")
    var articleUrl: String? = null
    @SerializedName("channel")
    var content:MutableList<HomeChannelInfoBean>?=null

    /**
     * 是否是邀请好友支付产品
     */
    fun isShareFriends(): Boolean {
        return "2" == type
    }

    /**
     * Read order must match writeToParcel field for field, or every later value shifts into the
     * wrong property.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        tips = parcel.readString()
        color = parcel.readString()
        type = parcel.readString()
        payShareFriendUrl = parcel.readString()
        // A null payShareData written by writeParcelable reads back as null here.
        payShareData = parcel.readParcelable(ShareTypeInfoBean::class.java.classLoader)
        articleUrl = parcel.readString()
        // The cast assumes every list element is a HomeChannelInfoBean, and a null list written by
        // writeList comes back null.
        @Suppress("UNCHECKED_CAST")
        content = parcel.readArrayList(HomeChannelInfoBean::class.java.classLoader) as MutableList<HomeChannelInfoBean>?
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(tips)
        parcel.writeString(color)
        parcel.writeString(type)
        parcel.writeString(payShareFriendUrl)
        parcel.writeParcelable(payShareData, flags)
        parcel.writeString(articleUrl)
        parcel.writeList(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * No manual JSON adjustment is done for this bean.
     */
    override fun adapterJsonArray(jsonObject: JsonObject) {
    }


    fun isShowMizhifuAdvertising(): Boolean {
        return "3" == type
    }

    /**
     * Android looks up a static CREATOR field to rebuild instances, which is why the companion
     * carries that name.
     */
    companion object CREATOR : Parcelable.Creator<HomePayItemDataBean> {
        override fun createFromParcel(parcel: Parcel): HomePayItemDataBean {
            return HomePayItemDataBean(parcel)
        }

        override fun newArray(size: Int): Array<HomePayItemDataBean?> {
            return arrayOfNulls(size)
        }
    }

}
