/*
 * Holds one recharge record's four string fields and carries them across Android Parcels. The
 * parcel constructor reads the fields in the same order that writeToParcel writes them. CREATOR
 * exposes the parcel constructor to the framework, and RechargeServerResult uses it as its item
 * creator. JSON adaptation is a no-op.
 */
package com.Brirovo.DaMiYinApp.module.recharge.bean

import android.os.Parcel
import android.os.Parcelable
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean
import com.google.gson.JsonObject

/**
 * 充值数据
 */
class RechargeDataBean : BaseBean {
    var response: String? = null
    var ordersn: String? = null
    var orderid: String? = null
    var recid: String? = null

    constructor() {}

    /**
     * Reads in exactly the writeToParcel order; a new field must go at the same position in both,
     * or every later field shifts.
     */
    constructor(parcel: Parcel) : this() {
        this.response = parcel.readString()
        this.ordersn = parcel.readString()
        this.orderid = parcel.readString()
        this.recid = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.response)
        parcel.writeString(this.ordersn)
        parcel.writeString(this.orderid)
        parcel.writeString(this.recid)
    }

    override fun adapterJsonArray(jsonObject: JsonObject) {}

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<RechargeDataBean> {
        override fun createFromParcel(parcel: Parcel): RechargeDataBean {
            return RechargeDataBean(parcel)
        }

        override fun newArray(size: Int): Array<RechargeDataBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = RechargeDataBean.ParcelCreator()
    }


}
