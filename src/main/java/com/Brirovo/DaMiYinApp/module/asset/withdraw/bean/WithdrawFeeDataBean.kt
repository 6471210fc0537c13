/*
 * A fee record of five nullable string fields, passed between components as a Parcelable. Each
 * field is written with writeString and read back with readString in the same order, so a null
 * survives the round trip.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.bean

import android.os.Parcel
import android.os.Parcelable

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean
import com.google.gson.JsonObject

class WithdrawFeeDataBean() : BaseBean() {

    /**
     * This is the only field that WithdrawFeeArrayBean's emptiness check reads.
     */
    var ratetype: String? = null

    var everyhandingfee: String? = null

    var cashrate: String? = null

    var cashmix: String? = null

    var cashmax: String? = null

    constructor(source: Parcel) : this() {
        // These reads must follow the exact order used in writeToParcel, because the Parcel
        // carries no field names.
        ratetype = source.readString()
        everyhandingfee = source.readString()
        cashrate = source.readString()
        cashmix = source.readString()
        cashmax = source.readString()
    }

    override fun adapterJsonArray(jsonObject: JsonObject) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ratetype)
        dest.writeString(everyhandingfee)
        dest.writeString(cashrate)
        dest.writeString(cashmix)
        dest.writeString(cashmax)
    }

    companion object CREATOR : Parcelable.Creator<WithdrawFeeDataBean> {
        override fun newArray(size: Int): Array<WithdrawFeeDataBean?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): WithdrawFeeDataBean {
            return WithdrawFeeDataBean(source)
        }
    }
}
