/*
 * Decides what to do with a scanned string and runs it. Plain URLs open in the external browser.
 * Other text is decrypted from hex, and when the result begins with scheme, the rest is parsed as
 * JSON whose act picks an external page, an in-app page or a payment. A null decryption, a missing
 * prefix, bad JSON, an unknown act, or an action that throws all fall back to showing the raw
 * text.
 */
package com.Brirovo.DaMiYinApp.module.scan

import android.app.Activity
import com.Brirovo.DaMiYinApp.util.AesCrypto
import com.Brirovo.DaMiYinApp.util.ValidateUtils

class ScanResultDispatcher {

    companion object {

        val scheme = "DaMiYinApp://"
        val typeWeb = "web"
        val typeWebApp = "webApp"
        val typePay = "pay"

        /**
         * 本应用生成的二维码内容前缀
         */
        @JvmStatic
        fun getQrCodePrefix(): String = scheme

        @JvmStatic
        fun dispatch(result: String, activity: Activity) {
            var action: ResultAction
            action = StringResultAction(result)
            if (ValidateUtils.isUrl(result)) {
                //  表示为外部链接，使用浏览器打开
                action = UrlResultAction(result, false)
            } else {
                val decryptContent = AesCrypto.decryptFromHex(result, "SECRET_PLACEHOLDER_1", "SECRET_PLACEHOLDER_2")
                if (decryptContent != null && decryptContent.startsWith(scheme)) {
                    try {
                        val json = org.json.JSONObject(decryptContent.substring(scheme.length))
                        val act = json.optString("act")
                        val data = json.optString("data")
                        if (act == typeWeb) {
                            action = UrlResultAction(data, false)
                        } else if (act == typeWebApp) {
                            action = UrlResultAction(data, true)
                        } else if (act == typePay) {
                            action = PayResultAction(data)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            try {
                action.execute(activity)
            } catch (e: Exception) {
                e.printStackTrace()
                StringResultAction(result).execute(activity)
            }

        }
    }
}
