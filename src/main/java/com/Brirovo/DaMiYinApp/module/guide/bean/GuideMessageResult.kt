/*
 * Wraps a server list response whose items are GuideMessageDataBean. It supplies the base list
 * result with a blank item to fill and with the item creator needed for parcelling, while reading
 * and writing the Parcel is left to the BaseListServerResult constructor and writeToParcel.
 */
package com.Brirovo.DaMiYinApp.module.guide.bean

import android.os.Parcel
import android.os.Parcelable

import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult

class GuideMessageResult : BaseListServerResult<GuideMessageDataBean> {

    constructor()

    constructor(parcel: Parcel) : super(parcel)

    /**
     * Returns a new empty bean on each call rather than a shared instance.
     */
    override fun getItemObject(): GuideMessageDataBean {
        return GuideMessageDataBean()
    }

    override fun getItemCreator(): Parcelable.Creator<GuideMessageDataBean> {
        return GuideMessageDataBean.CREATOR
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object {
        /**
         * This is the static CREATOR field Android uses to rebuild this result from a Parcel.
         */
        @JvmField val CREATOR = GuideMessageResultCreator()
    }

    class GuideMessageResultCreator : Parcelable.Creator<GuideMessageResult> {
        override fun createFromParcel(parcel: Parcel): GuideMessageResult {
            return createResult(parcel)
        }

        override fun newArray(size: Int): Array<GuideMessageResult?> {
            return newResultArray(size)
        }

        open fun createResult(parcel: Parcel) = GuideMessageResult(parcel)

        open fun newResultArray(size: Int): Array<GuideMessageResult?> = arrayOfNulls(size)

    }
}
