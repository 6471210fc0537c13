/*
 * Builds and posts the request for the production standard list, reporting back through the
 * callback given to the base helper.
 */
package com.Brirovo.DaMiYinApp.module.user.producestandard

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper
import com.Brirovo.DaMiYinApp.module.base.RequestCallback
import com.Brirovo.DaMiYinApp.module.user.producestandard.data.ProduceStandardServerResult

class ProduceStandardModel(callback: RequestCallback?) : BaseRequestHelper(callback) {

    fun requestData() {
        val url = ServerUrls.getInstance().userUrl
        val params = HttpHelper.getCommonParams()
        params["act"] = "production_standard"
        // Asks for page 1 with a page size of 40; no later page is requested here.
        params["pagesize"] = 40
        params["page"] = 1
        postWithTag(url, params, ProduceStandardServerResult::class.java, 2)
    }

}
