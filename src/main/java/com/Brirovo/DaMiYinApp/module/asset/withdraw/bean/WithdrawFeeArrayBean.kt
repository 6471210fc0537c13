/*
 * Two optional per-channel fee records that can be passed between components as a Parcelable, plus
 * a check for whether any usable fee data is present. A record counts as empty when it is null or
 * its ratetype is null or empty. The whole bean counts as empty only when both records are. The
 * two records are written to and read from the Parcel in the same fixed order.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.bean

import android.os.Parcel
import android.os.Parcelable

import com.Brirovo.DaMiYinApp.bean.pro.BaseBean
import com.google.gson.JsonObject

class WithdrawFeeArrayBean() : BaseBean() {

    var allinpay_quick: WithdrawFeeDataBean? = null

    var huifu: WithdrawFeeDataBean? = null

    constructor(source: Parcel) : this() {
        // The read order must match writeToParcel (allinpay_quick first, then huifu), or the two
        // records come back swapped.
        allinpay_quick = source.readParcelable(WithdrawFeeDataBean::class.java.classLoader)
        huifu = source.readParcelable(WithdrawFeeDataBean::class.java.classLoader)
    }

    override fun adapterJsonArray(jsonObject: JsonObject) {
    }

    /**
     * Desc:提现手续费信息是否为空对象
     *
     * @return Boolean [true-空对象,false-非空]
     */
    fun isFeeInfoEmpty(): Boolean {
        // This is true only when both records are empty. For example, allinpay_quick null plus
        // huifu with ratetype "" gives true, but huifu with ratetype "1" gives false.
        return isAllinPayQuickEmpty() && isHuifuEmpty()
    }

    /**
     * Desc:通联支付手续费为空？
     *
     * @return Boolean
     */
    private fun isAllinPayQuickEmpty(): Boolean {
        return if (allinpay_quick == null) {
            true
        } else {
            val ratetype = allinpay_quick?.ratetype
            // Only ratetype is checked, so a record whose other fee fields are all null still
            // counts as non-empty once ratetype has text.
            ratetype == null || ratetype.isEmpty()
        }
    }

    /**
     * Desc:汇付支付手续费为空？
     * @return Boolean
     */
    private fun isHuifuEmpty(): Boolean {
        return if (huifu == null) {
            true
        } else {
            val ratetype = huifu?.ratetype
            ratetype == null || ratetype.isEmpty()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is the contract for the Parcel constructor above.
        dest.writeParcelable(allinpay_quick, flags)
        dest.writeParcelable(huifu, flags)
    }

    companion object CREATOR : Parcelable.Creator<WithdrawFeeArrayBean> {
        override fun newArray(size: Int): Array<WithdrawFeeArrayBean?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): WithdrawFeeArrayBean {
            return WithdrawFeeArrayBean(source)
        }
    }
}
