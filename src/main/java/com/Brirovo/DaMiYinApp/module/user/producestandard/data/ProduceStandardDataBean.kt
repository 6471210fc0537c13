/*
 * Holds one item's title and URL, filled by Gson from the "title" and "article_url" JSON keys, and
 * carries them between Android components as a Parcelable. writeToParcel writes title and then
 * url, and the Parcel constructor reads them back in that same order, so the two must change
 * together.
 */
package com.Brirovo.DaMiYinApp.module.user.producestandard.data

import android.os.Parcel
import android.os.Parcelable

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ProduceStandardDataBean : BaseBean {

    @SerializedName("title")
    var title: String? = null
    @SerializedName("article_url")
    var url: String? = null

    /**
     * Left empty, so calling it changes neither field.
     */
    override fun adapterJsonArray(jsonObject: JsonObject) {

    }

    constructor() : super()

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProduceStandardDataBean> {
        override fun createFromParcel(parcel: Parcel): ProduceStandardDataBean {
            return ProduceStandardDataBean(parcel)
        }

        override fun newArray(size: Int): Array<ProduceStandardDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
