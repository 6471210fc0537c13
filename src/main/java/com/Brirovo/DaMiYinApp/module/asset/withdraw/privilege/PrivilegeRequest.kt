/*
 * Builds and posts the privilege application request. It uses the common parameters plus an action
 * name, expects a CommonServerResult, and tags the call 0 so the presenter can match the reply.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.privilege

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper
import com.Brirovo.DaMiYinApp.module.base.RequestCallback

class PrivilegeRequest(callback: RequestCallback) : BaseRequestHelper(callback)  {

    /**
     * Desc:申请特权标
     */
    fun applyPrivilege() {
        val url = ServerUrls.getInstance().userUrl
        val localParam = HttpHelper.getCommonParams()
        // The act value chooses the server action at the shared user URL.
        localParam.put("act", "insert_withdraw_privilege")
        postWithTag(url, localParam, CommonServerResult::class.java, 0)
    }
}
