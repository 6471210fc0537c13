/*
 * Sends the record request for a presenter and reports the result back through the RequestCallback
 * given to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.asset.mizhirong;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;

import java.util.Map;

/**
 * 记录页面数据处理
 */
public class RecordModel extends BaseRequestHelper {

    protected RecordModel(RequestCallback callBack) {
        super(callBack);
    }

    /**
     * Posts act=user_record with the common params to the user URL; tag 0 is the request code that
     * RecordPresenterImpl checks before it uses a result.
     */
    public void requestRecord() {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "user_record");
        postWithTag(url, params, MyTabInfoServerResult.class, 0);
    }

}
