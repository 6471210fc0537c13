/*
 * Groups bill types from the server into four categories and flattens them into one list for
 * display. The bean is parcelable, so the parcel constructor must read the four lists in the same
 * order that writeToParcel writes them, because a parcel carries no field names.
 * BillTypeServerResult uses the companion CREATOR to rebuild items of this type.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history.bean

import android.os.Parcel
import android.os.Parcelable

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean
import com.google.gson.JsonObject

class BillTypeContentBean() : BaseBean() {

    var capitalexchange: List<BillTypeDataBean>? = null
    var business: List<BillTypeDataBean>? = null
    var rechargewithdraw: List<BillTypeDataBean>? = null
    var other: List<BillTypeDataBean>? = null

    /**
     * A list that was null when written comes back null from createTypedArrayList, so null
     * categories survive a round trip.
     */
    constructor(parcel: Parcel) : this() {
        capitalexchange = parcel.createTypedArrayList(BillTypeDataBean.CREATOR)
        business = parcel.createTypedArrayList(BillTypeDataBean.CREATOR)
        rechargewithdraw = parcel.createTypedArrayList(BillTypeDataBean.CREATOR)
        other = parcel.createTypedArrayList(BillTypeDataBean.CREATOR)
    }

    /**
     * Joins the categories in a fixed order and skips null ones. With all four null it returns an
     * empty list; lists of 2, null, 1 and 3 items give 6 items.
     */
    fun getAllBillType(): ArrayList<BillTypeDataBean> {
        val list = ArrayList<BillTypeDataBean>()
        capitalexchange?.also {
            list.addAll(it)
        }
        business?.also {
            list.addAll(it)
        }
        rechargewithdraw?.also {
            list.addAll(it)
        }
        other?.also {
            list.addAll(it)
        }
        return list
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(capitalexchange)
        parcel.writeTypedList(business)
        parcel.writeTypedList(rechargewithdraw)
        parcel.writeTypedList(other)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun adapterJsonArray(jsonObject: JsonObject) {
    }

    /**
     * Because it is named CREATOR, the companion is exposed as the static CREATOR field that
     * Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<BillTypeContentBean> {
        override fun createFromParcel(parcel: Parcel): BillTypeContentBean {
            return BillTypeContentBean(parcel)
        }

        override fun newArray(size: Int): Array<BillTypeContentBean?> {
            return arrayOfNulls(size)
        }
    }

}
