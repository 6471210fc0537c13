/*
 * Handles both directions of a receive-money QR payload. buildPayRequest starts with the scan
 * prefix and appends JSON of a map holding act "pay" and a QrPayDataBean. That bean carries the
 * signed-in user's phone and real name plus the given amount and remark, and the whole string is
 * AES-encrypted to hex. execute goes the other way: it parses its result string as a
 * QrPayDataBean, marks a new HomeChannelInfoBean with it, and opens ReceiveMoneyActivity.
 */
package com.Brirovo.DaMiYinApp.module.scan

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.Brirovo.DaMiYinApp.bean.pro.BaseBean
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeChannelInfoBean
import com.Brirovo.DaMiYinApp.module.pay.receive.ReceiveMoneyActivity
import com.Brirovo.DaMiYinApp.util.AesCrypto
import com.Brirovo.DaMiYinApp.util.JsonUtils
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class PayResultAction(private val resultString: String) : ResultAction {
    override fun execute(activity: Activity) {
        // resultString is parsed straight into QrPayDataBean, so its top-level keys must be the
        // @SerializedName names below.
        val payBean = JsonUtils.fromJson2(resultString, QrPayDataBean::class.java)
        val channelInfo = HomeChannelInfoBean()
        channelInfo.markIsQrPayMoney(payBean)
        ReceiveMoneyActivity.start(activity, channelInfo)
    }

    class QrPayDataBean : BaseBean {
        /**
         * Pins the JSON key so that renaming the property does not change the payload format.
         */
        @SerializedName("phoneNumber")
        var phoneNumber = ""
        @SerializedName("realName")
        var realName = ""
        @SerializedName("amount")
        var amount = ""
        @SerializedName("remarks")
        var remarks = ""

        constructor() {}

        constructor(parcel: Parcel) : this() {
            // A null string from the Parcel becomes "", keeping the non-null defaults intact.
            this.phoneNumber = parcel.readString() ?: ""
            this.realName = parcel.readString() ?: ""
            this.amount = parcel.readString() ?: ""
            this.remarks = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.phoneNumber)
            parcel.writeString(this.realName)
            parcel.writeString(this.amount)
            parcel.writeString(this.remarks)
        }

        override fun adapterJsonArray(jsonObject: JsonObject) {

        }

        override fun describeContents(): Int {
            return 0
        }

        class ParcelCreator : Parcelable.Creator<QrPayDataBean> {
            override fun createFromParcel(parcel: Parcel): QrPayDataBean {
                return QrPayDataBean(parcel)
            }

            override fun newArray(size: Int): Array<QrPayDataBean?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = QrPayDataBean.ParcelCreator()
        }
    }

    companion object {
        /**
         * @param remarks 收款备注
         */
        @JvmStatic
        fun buildPayRequest(money: String, remarks: String): String {
            // The prefix goes in front of the JSON before encryption, so it ends up inside the hex
            // together with the data.
            val sb = StringBuilder(ScanResultDispatcher.getQrCodePrefix())
            //构造datamap
            val dataMap = HashMap<String, Any>()
            // The plaintext looks like the prefix followed by
            // {"act":"pay","data":{"phoneNumber":…,"amount":"12.50","remarks":""}}, with map key
            // order left to HashMap.
            dataMap["act"] = "pay"
            val payBean = QrPayDataBean()
            payBean.phoneNumber = UserSharedPref.getInstance().mobilePhone
            payBean.realName = UserSharedPref.getInstance().realName
            // Values are stored as given; the activity passes "" for both to produce a code
            // without amount or remark.
            payBean.amount = money
            payBean.remarks = remarks

            dataMap["data"] = payBean
            sb.append(JsonUtils.toJson2(dataMap))
            val queryResult = sb.toString()
            // The returned hex string, not the JSON, is what gets drawn into the QR image.
            return AesCrypto.encryptToHex(queryResult, "<AES_KEY>", "<AES_IV>")
        }
    }
}
