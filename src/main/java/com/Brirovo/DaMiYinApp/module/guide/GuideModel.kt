/*
 * Builds and posts the guide requests, each made of the common parameters plus an "act" value.
 * Each request is tagged so the RequestCallback given to the constructor can tell the replies
 * apart: 1 for the guide list fetched from the login URL, 0 for resetting the user type at the
 * user URL.
 */
package com.Brirovo.DaMiYinApp.module.guide

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper
import com.Brirovo.DaMiYinApp.module.base.RequestCallback
import com.Brirovo.DaMiYinApp.module.guide.bean.GuideMessageResult

class GuideModel(callBack: RequestCallback): BaseRequestHelper(callBack) {

    fun requestGuideList(){

        val serverUrls = ServerUrls.getInstance()
        val url = serverUrls.getLoginUrl()

        val params = HttpHelper.getCommonParams()
        params.put("act", "login_identity_official")
        postWithTag(url, params, GuideMessageResult::class.java, 1)
    }

    fun resetUserType(mobilePhone: String?, userType: String?) {
        val serverUrls = ServerUrls.getInstance()
        val url = serverUrls.getUserUrl()

        val params = HttpHelper.getCommonParams()
        params["act"] = "reset_user_type"
        params["usertype"] = userType
        // The phone number is sent only when it is non-empty, while the user type is always put
        // into the parameters, even when null.
        if (!mobilePhone.isNullOrEmpty()) {
            params["mobilephone"] = mobilePhone
        }
        postWithTag(url, params, CommonServerResult::class.java, 0)
    }

}
