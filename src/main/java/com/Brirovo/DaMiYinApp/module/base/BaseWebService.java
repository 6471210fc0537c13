/*
 * Base for request models that send form POSTs through OkGo and report progress to an
 * IServerResultCallback. post notifies the callback, logs the plain parameters, moves every
 * parameter that is not a File, InputStream or byte array into one AES-encrypted JSON hex string
 * under "param", and then sends the request. A successful response hands only the raw body to
 * onRequestBeforeFinish. When there is no network or the request fails, the callback gets onError
 * and then onRequestFinish(false) directly. The action number passes through unchanged so the
 * callback can tell requests apart.
 */
package com.Brirovo.DaMiYinApp.module.base;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.lzy.okgo.callback.StringCallback;
import com.Brirovo.DaMiYinApp.util.AesCrypto;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.Brirovo.DaMiYinApp.view.ProgressDialog1;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

public abstract class BaseWebService implements IMvpModel {

    /**
     * Sent as the string "20" by appendPageInfo, while the page number goes as an int.
     */
    protected static final String DEFAULT_PAGE_SIZE = "20";
    /**
     * May be null; every callback call below checks it first.
     */
    private IServerResultCallback mCallBack;

    protected BaseWebService(IServerResultCallback callBack) {
        this.mCallBack = callBack;
    }

    protected <T extends BaseServerResult> void post(String url, Map<String, Object> paramMap, Class<T> classType) {
        // -1 is passed as the action for requests that do not need one.
        post(url, paramMap, classType, -1);
    }

    protected <T extends BaseServerResult> void post(String url, Map<String, Object> paramMap, final Class<T> classType,
                                                     final int action) {
        if (mCallBack != null) {
            // Fires before the network check, so even an offline attempt produces onReadyRequest
            // followed by onError and onRequestFinish.
            mCallBack.onReadyRequest();
        }

        // Logged before encryption, so the log shows the plain parameters.
        printLog(url, paramMap);

        // This changes the caller's map: for {page=1, pic=File} the map ends up as {pic=File,
        // param=<hex>}, and only that is posted.
        String encryptParamString = getEncryptParam(paramMap);
        paramMap.put("param", encryptParamString);

        // With no network, nothing is sent; the toast and both callbacks run at once on the
        // calling thread.
        if (!PackageUtil.isNetworkAvailable(AppParams.context)) {
            ToastUtils.showToast(AppParams.context, R.string.net_error);
            if (mCallBack != null) {
                mCallBack.onError(action, null);
                mCallBack.onRequestFinish(action, false);
            }
        } else {
            ((PostRequest)OkGo.<String>post(url).params(paramMap)).execute(
                    new StringCallback() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            String resultString = response.body();

                            Logger.logError("webrequest", resultString);
                            Logger.logError("Test", "error=" + resultString);
                            if (mCallBack != null) {
                                // This path calls neither onSuccess nor onRequestFinish itself; it
                                // only passes the raw text and the target class on to the
                                // callback.
                                mCallBack.onRequestBeforeFinish(action, classType, resultString);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // The toast and log from onRequestError come before the callback hears
                            // of the failure.
                            onRequestError(response.getRawResponse());
                            if (mCallBack != null) {
                                mCallBack.onError(action, null);
                                mCallBack.onRequestFinish(action, false);
                            }
                        }
               }
            );
        }
    }

    /**
     * 分页参数
     */
    protected void appendPageInfo(Map<String, Object> params, int page) {
        params.put("page", page);
        params.put("pagesize", DEFAULT_PAGE_SIZE);
    }

    private void printLog(String url, Map<String, Object> paramMap) {
        Logger.logError("webrequest", url + "?" + paramMap.toString());
        Logger.logError("Test", "URL=" + url + "?" + paramMap.toString());
    }

    private void onRequestError(okhttp3.Response response) {
        // The progress dialog is closed whether or not a raw response exists.
        ProgressDialog1.onFinish();
        if (response != null) {
            Headers responseHeadersString = response.headers();
            Set<String> names = responseHeadersString.names();
            StringBuilder sb = new StringBuilder();
            // The URL, status, message and every header are gathered for the log only; the toast
            // shows net_connect_fail formatted with the status code.
            sb.append("url \uff1a ").append(response.request().url()).append("\n\n");
            sb.append("stateCode \uff1a ").append(response.code()).append("\n");
            sb.append("message \uff1a ").append(response.message()).append("\n");
            for (String name : names) {
                sb.append(name).append(" \uff1a ").append(responseHeadersString.get(name)).append("\n");
            }
            Logger.logError("Test", "error=" + sb.toString());
            String errorMessage = PackageUtil.sContext.getString(R.string.net_connect_fail);

            ToastUtils.showToast(PackageUtil.sContext, String.format(errorMessage, response.code()));
        } else {
            // With no raw response there is no status code to show, so the generic network error
            // is shown instead.
            ToastUtils.showToast(PackageUtil.sContext, R.string.net_error);
        }
    }

    private String getEncryptParam(Map<String, Object> paramMap) {
        Map<String, Object> encryptParamMap = new HashMap<>();
        // Iterates over a copy because removing keys from paramMap while walking its own entries
        // would throw ConcurrentModificationException.
        Map<String, Object> tmpParamMap = new HashMap<>(paramMap);
        for (Map.Entry<String, Object> entry : tmpParamMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Files, streams and byte arrays stay as plain request parameters, and every other
            // value, null included, is moved into the encrypted map.
            boolean isAssignableAt = (value instanceof File)
                    || (value instanceof InputStream)
                    || (value instanceof byte[]);
            if (!isAssignableAt) {
                encryptParamMap.put(key, value);
                paramMap.remove(key);
            }
        }
        // The moved entries become JSON, which is encrypted with the key and IV given here and
        // returned hex-encoded.
        return AesCrypto.encryptToHex(JsonUtils.toJson2(encryptParamMap), "YOUR_AES_KEY_16B",
                "YOUR_AES_IV_16BT");
    }
}
