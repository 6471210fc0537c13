/*
 * Holds a bank-card recognition reply from the server and makes it parcelable. Success means ret
 * equals the string in OCR_SUCCESS, and number reads the card number out of data, returning null
 * when data is absent. The parcel carries ret and msg after the base fields, and the Parcel
 * constructor reads them back in the same order. data is not written, so a copy built from a
 * parcel has a null number.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.data

import android.os.Parcel
import android.os.Parcelable
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult
import com.google.gson.JsonObject

class OcrBankCardInfoResult : BaseServerResult {
    class BankCardData {
        // 卡号
        var number: String? = null
    }

    private var ret: String? = null

    fun isSuccess(): Boolean {
        return OCR_SUCCESS == ret
    }

    var msg: String? = null

    var data: BankCardData? = null

    /**
     * Always appends a retry-or-enter-manually hint; a null msg yields the hint alone.
     */
    override fun getMessage(): String? {
        return if (msg == null) "请重试或手动输入" else msg + ",请重试或手动输入"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(ret)
        dest.writeString(msg)
    }

    override fun adapterJsonArray(jsonObject: JsonObject) {
    }

    companion object CREATOR : Parcelable.Creator<OcrBankCardInfoResult> {
        private const val OCR_SUCCESS: String = "200"

        override fun createFromParcel(source: Parcel): OcrBankCardInfoResult {
            return OcrBankCardInfoResult(source)
        }

        override fun newArray(size: Int): Array<OcrBankCardInfoResult?> {
            return arrayOfNulls<OcrBankCardInfoResult>(size)
        }
    }

    val number: String?
        get() {
            if (data == null) {
                return null
            }
            return data!!.number
        }

    constructor() : super()

    constructor(source: Parcel) : super(source) {
        ret = source.readString()
        msg = source.readString()
    }
}
