/*
 * Holds one bill type: its value and display name, which Gson fills from the changetype and
 * changetypename keys, plus a selection flag for the UI. Only the two strings travel through a
 * parcel, written and read in the same order.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history.bean

import android.os.Parcel
import android.os.Parcelable

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class BillTypeDataBean : BaseBean {
    /**
     * Not parcelled, so a copy rebuilt from a parcel always starts unselected.
     */
    var isSelected: Boolean = false

    @SerializedName("changetype")
    var billTypeValue: String? = null

    @SerializedName("changetypename")
    var billTypeName: String? = null

    constructor() : super()

    constructor(orig: Parcel) : this() {
        this.billTypeValue = orig.readString()
        this.billTypeName = orig.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.billTypeValue)
        dest.writeString(this.billTypeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun adapterJsonArray(jo: JsonObject) {}

    companion object {

        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks for it
         * when reading typed lists.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BillTypeDataBean> = object : Parcelable.Creator<BillTypeDataBean> {
            override fun createFromParcel(source: Parcel): BillTypeDataBean {
                return BillTypeDataBean(source)
            }

            override fun newArray(size: Int): Array<BillTypeDataBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
