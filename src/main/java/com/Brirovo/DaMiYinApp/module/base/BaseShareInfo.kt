/*
 * Holds a share's title, content, url, sms text and image as nullable fields. It exposes them
 * through ShareInfo and sends them across a Parcel. The Parcel constructor reads the five strings
 * in the same order that writeToParcel writes them, so any new field must go at the same position
 * in both.
 */
package com.Brirovo.DaMiYinApp.module.base

import android.os.Parcel
import android.os.Parcelable
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean
import com.google.gson.JsonObject

class BaseShareInfo : BaseBean, ShareInfo {

    var title: String? = null
    var content: String? = null
    var url: String? = null
    var sms: String? = null
    var image: String? = null

    /**
     * Each getter falls back to "", so a caller of ShareInfo gets an empty string rather than null
     * for an unset field.
     */
    override fun getShareTitle(): String = title ?: ""
    override fun getShareContent(): String = content ?: ""
    override fun getShareUrl(): String = url ?: ""
    override fun getShareSms(): String = sms ?: ""
    override fun getShareImage(): String = image ?: ""

    constructor() : super()
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        content = parcel.readString()
        url = parcel.readString()
        sms = parcel.readString()
        image = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(url)
        parcel.writeString(sms)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun adapterJsonArray(jsonObject: JsonObject) {

    }

    /**
     * Named CREATOR so the class carries the static CREATOR field that Parcelable needs.
     * createFromParcel hands the work to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<BaseShareInfo> {
        override fun createFromParcel(parcel: Parcel): BaseShareInfo {
            return BaseShareInfo(parcel)
        }

        override fun newArray(size: Int): Array<BaseShareInfo?> {
            return arrayOfNulls(size)
        }
    }

}
