/*
 * Describes one payment option by name, code, id, icon and content, plus an in-memory selection
 * flag. The five strings travel through a Parcel in a fixed order shared by the parcel constructor
 * and writeToParcel. CREATOR is the static factory used to rebuild instances.
 */
package com.Brirovo.DaMiYinApp.module.recharge.bean

import android.os.Parcel
import android.os.Parcelable
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean
import com.google.gson.JsonObject

class RechargePayForDataBean : BaseBean {
    var payname: String? = null
    var paycode: String? = null
    var payid: String? = null
    var icon: String? = null
    var content: String? = null
    /**
     * Not parceled: writeToParcel and the parcel constructor skip it, so an instance read back
     * from a Parcel starts as false.
     */
    var isChecked: Boolean = false       // 是否选中

    constructor() {}

    /**
     * Field order here must match writeToParcel, because Parcel strings are read back by position,
     * not by name.
     */
    constructor(parcel: Parcel) : this() {
        this.payname = parcel.readString()
        this.paycode = parcel.readString()
        this.payid = parcel.readString()
        this.icon = parcel.readString()
        this.content = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.payname)
        parcel.writeString(this.paycode)
        parcel.writeString(this.payid)
        parcel.writeString(this.icon)
        parcel.writeString(this.content)
    }

    override fun adapterJsonArray(jsonObject: JsonObject) {}

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<RechargePayForDataBean> {
        override fun createFromParcel(parcel: Parcel): RechargePayForDataBean {
            return RechargePayForDataBean(parcel)
        }

        override fun newArray(size: Int): Array<RechargePayForDataBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Exposed as a static field so the framework can find the creator for this type.
         */
        @JvmField
        val CREATOR = RechargePayForDataBean.ParcelCreator()
    }

}
