/*
 * Typed list result whose elements are HomePayItemDataBean. It gives the base list result an empty
 * item factory and the item CREATOR. All of its own parcel writing and reading is left to the
 * superclass.
 */
package com.Brirovo.DaMiYinApp.module.main.home.bean

import android.os.Parcel
import android.os.Parcelable

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult

class HomePayServerResult
    : BaseListServerResult<HomePayItemDataBean> {
    constructor() : super()

    // Item unparceling uses the bean's own CREATOR, so the item order rules in HomePayItemDataBean
    // apply here too.
    override fun getItemCreator(): Parcelable.Creator<HomePayItemDataBean> {
        return HomePayItemDataBean.CREATOR
    }

    override fun getItemObject(): HomePayItemDataBean {
        return HomePayItemDataBean()
    }

    // Nothing is written after super.writeToParcel, so reading only through super stays symmetric.
    constructor(parcel: Parcel):super(parcel)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomePayServerResult> {
        override fun createFromParcel(parcel: Parcel): HomePayServerResult {
            return HomePayServerResult(parcel)
        }

        override fun newArray(size: Int): Array<HomePayServerResult?> {
            return arrayOfNulls(size)
        }
    }

}
