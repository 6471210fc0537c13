/*
 * Carries a page title, url, extra data string and an optional BaseShareInfo. It flattens them
 * into a Parcel, with the share info nested as its own Parcelable.
 */
package com.Brirovo.DaMiYinApp.module.base

import android.os.Parcel
import android.os.Parcelable
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean
import com.google.gson.JsonObject

class WebData : BaseBean {

    var title: String? = null
    var url: String? = null
    var data: String? = null
    var shareInfo: BaseShareInfo? = null

    constructor() : super()
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        url = parcel.readString()
        data = parcel.readString()
        // This is read last to match its write position. BaseShareInfo's class loader lets the
        // nested object be rebuilt, and a null written by writeParcelable comes back as null.
        shareInfo = parcel.readParcelable(BaseShareInfo::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(data)
        parcel.writeParcelable(shareInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun adapterJsonArray(jsonObject: JsonObject) {

    }

    companion object CREATOR : Parcelable.Creator<WebData> {
        override fun createFromParcel(parcel: Parcel): WebData {
            return WebData(parcel)
        }

        override fun newArray(size: Int): Array<WebData?> {
            return arrayOfNulls(size)
        }
    }

}
