/*
 * A server response whose list items are BillTypeContentBean. It gives the base class a blank item
 * and the item creator. writeToParcel and the parcel constructor leave all field handling to
 * BaseListServerResult.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history.bean

import android.os.Parcel
import android.os.Parcelable

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult

class BillTypeServerResult : BaseListServerResult<BillTypeContentBean> {

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun getItemObject(): BillTypeContentBean {
        return BillTypeContentBean()
    }

    override fun getItemCreator(): Parcelable.Creator<BillTypeContentBean> {
        // The companion object of BillTypeContentBean is itself its Parcelable.Creator.
        return BillTypeContentBean
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BillTypeServerResult> {
        override fun createFromParcel(parcel: Parcel): BillTypeServerResult {
            return BillTypeServerResult(parcel)
        }

        override fun newArray(size: Int): Array<BillTypeServerResult?> {
            return arrayOfNulls(size)
        }
    }
}
