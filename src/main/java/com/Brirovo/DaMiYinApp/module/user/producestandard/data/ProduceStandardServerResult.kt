/*
 * Specializes BaseListServerResult for lists of ProduceStandardDataBean by supplying the hooks the
 * base class can call: a blank item from getItemObject and the bean's CREATOR from getItemCreator.
 * It adds no fields of its own, so parceling is handed entirely to the superclass. The Parcel
 * constructor and writeToParcel therefore stay symmetric only through the base class.
 */
package com.Brirovo.DaMiYinApp.module.user.producestandard.data

import android.os.Parcel
import android.os.Parcelable

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult

class ProduceStandardServerResult : BaseListServerResult<ProduceStandardDataBean> {
    override fun getItemObject(): ProduceStandardDataBean {
        return ProduceStandardDataBean()
    }

    override fun getItemCreator(): Parcelable.Creator<ProduceStandardDataBean> {
        // In Kotlin, the class name used as a value refers to its companion object, which here is
        // the bean's CREATOR.
        return ProduceStandardDataBean
    }

    constructor() : super()

    /**
     * Reads back the superclass state that writeToParcel writes.
     */
    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProduceStandardServerResult> {
        override fun createFromParcel(parcel: Parcel): ProduceStandardServerResult {
            return ProduceStandardServerResult(parcel)
        }

        override fun newArray(size: Int): Array<ProduceStandardServerResult?> {
            return arrayOfNulls(size)
        }
    }
}
