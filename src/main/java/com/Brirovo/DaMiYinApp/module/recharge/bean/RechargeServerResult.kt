/*
 * Specializes BaseListServerResult for RechargeDataBean items by overriding getItemObject and
 * getItemCreator. All parceling is delegated to the base class.
 */
package com.Brirovo.DaMiYinApp.module.recharge.bean

import android.os.Parcel
import android.os.Parcelable
import com.Brirovo.DaMiYinApp.module.base.BaseListServerResult

/**
 * 充值服务器返回数据结果
 */
class RechargeServerResult : BaseListServerResult<RechargeDataBean> {

    constructor() {}

    /**
     * Reading is left entirely to the base constructor, matching writeToParcel, which only
     * delegates; the two must stay symmetric.
     */
    constructor(parcel: Parcel) : super(parcel) {

    }

    /**
     * Returns a fresh empty bean on each call, never a shared instance.
     */
    override fun getItemObject(): RechargeDataBean {
        return RechargeDataBean()
    }

    override fun getItemCreator(): Parcelable.Creator<RechargeDataBean> {
        return RechargeDataBean.CREATOR
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<RechargeServerResult> {
        override fun createFromParcel(parcel: Parcel): RechargeServerResult {
            return RechargeServerResult(parcel)
        }

        override fun newArray(size: Int): Array<RechargeServerResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = RechargeServerResult.ParcelCreator()
    }
}
