/*
 * Holds one guide entry (app name, user type, description and download link), which Gson fills
 * from the JSON keys named in the annotations. It is passed between Android components as a
 * Parcelable whose four strings are written and read back in one fixed order.
 */
package com.Brirovo.DaMiYinApp.module.guide.bean

import android.os.Parcel
import android.os.Parcelable

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class GuideMessageDataBean : BaseBean {

    @SerializedName("appname")
    var appName: String? = null

    /**
     * 类型信息
     */
    @SerializedName("usertype")
    var userType: String? = null

    /**
     * 描述
     */
    @SerializedName("official")
    var describe: String? = null

    /**
     * 连接地址
     */
    @SerializedName("androiddownload")
    var downloadUrl: String? = null

    constructor()
    
    /**
     * Reads the four strings in the same order writeToParcel wrote them. A Parcel has no field
     * names, so reordering either side silently shifts values, for example userType's text landing
     * in appName.
     */
    constructor(parcel: Parcel) : this() {
        appName = parcel.readString()
        userType = parcel.readString()
        describe = parcel.readString()
        downloadUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(userType)
        parcel.writeString(describe)
        parcel.writeString(downloadUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun adapterJsonArray(jsonObject: JsonObject) {
    }

    companion object {
        @JvmField val CREATOR = GuideMessageDataBeanCreator()
    }

    class GuideMessageDataBeanCreator : Parcelable.Creator<GuideMessageDataBean> {
        override fun createFromParcel(parcel: Parcel): GuideMessageDataBean {
            return createBean(parcel)
        }

        override fun newArray(size: Int): Array<GuideMessageDataBean?> {
            return newBeanArray(size)
        }

        open fun createBean(parcel: Parcel) = GuideMessageDataBean(parcel)

        open fun newBeanArray(size: Int): Array<GuideMessageDataBean?> = arrayOfNulls(size)
    }
}
