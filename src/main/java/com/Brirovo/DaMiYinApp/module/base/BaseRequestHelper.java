/*
 * Sends POST requests through OkGo and reports each outcome to a RequestCallback, keyed by an
 * integer tag. postWithTag first gives the callback the raw params, lets HttpHelper adjust them,
 * and logs them. It then moves every non-binary value into one encrypted "param" entry. When
 * offline it reports failure at once; otherwise it posts and hands the raw JSON body and target
 * class to onTypedSuccess. Network errors show a toast through handleError and report failure with
 * an empty NullServerResult.
 */
package com.Brirovo.DaMiYinApp.module.base;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.NullServerResult;
import com.Brirovo.DaMiYinApp.http.StringResponseConverter;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

/**
 * @description 列表数据请求，基类
 */

public abstract class BaseRequestHelper {

    /**
     * The response handlers read this field again rather than the local copy, so replacing it
     * before a response arrives sends the result to the new callback.
     */
    protected RequestCallback callback;

    protected BaseRequestHelper(RequestCallback callback) {
        this.callback = callback;
    }

    protected <T extends BaseServerResult> void post(String URL, Map<String, Object> parames, Class<T> responseCls) {
        // Tag -1 marks an untagged request.
        postWithTag(URL, parames, responseCls, -1);
    }

    protected <T extends BaseServerResult> void postWithTag(final String URL, final Map<String, Object> params, final Class<T> responseCls, final int tag) {
        final RequestCallback callback = this.callback;
        if (callback != null) {
            // The callback gets the map before HttpHelper and encryptParams change it, but the map
            // is the same object those later steps modify.
            callback.onMapSuccess(tag, params);
        }


        HttpHelper.configureForParams(params);
        logRequest(URL, params);
        // After this step, params keeps only File, InputStream and byte[] entries, and "param" is
        // added beside them.
        String param = encryptParams(params);
        params.put("param", param);
        // Offline path: show a toast, then call onFailure, setLoadComplete(false) and
        // onRequestFinished, and return without sending anything.
        if (!PackageUtil.isNetworkAvailable(AppConfig.context)) {
            ToastUtils.showLongResToast(AppConfig.context, R.string.net_error);
            if (callback != null) {
                callback.onFailure(tag,new NullServerResult());
                callback.setLoadComplete(tag, false);
                callback.onRequestFinished(tag);
            }
            return;
        }
        Logger.logError("connectTimeoutMillis", "" + OkGo.getInstance().getOkHttpClient().connectTimeoutMillis());

        // The request is tagged with the int tag, which OkGo can use to cancel it.
        PostRequest request = OkGo.<String>post(URL).tag(tag);
        request.params(params).execute(new StringResponseConverter() {
            @Override
            public void onSuccess(Response<String> response) {
                final String json = response.body();
                Logger.logError("webrequest", json);
                Logger.logError("Test", "error=" + json);
                if (BaseRequestHelper.this.callback != null) {
                    BaseRequestHelper.this.callback.onTypedSuccess(tag, responseCls, json);
                }
            }

            @Override
            public void onError(Response<String> response) {
                handleError(response);
                if (BaseRequestHelper.this.callback != null) {
                    BaseRequestHelper.this.callback.onFailure(tag, new NullServerResult());
                    BaseRequestHelper.this.callback.setLoadComplete(tag, false);
                }
            }
        });
    }

    public static void logRequest(final String URL, final Map<String, Object> params) {
        Logger.logError("webrequest", URL + "?" + new Gson().toJson(params));
        Logger.logError("Test", "URL=" + URL + "?" + new Gson().toJson(params));
    }

    /**
     * Dismisses the ProgressDialogUtil dialog. When a raw response exists, it logs the URL,
     * status, message and every header, and toasts code and message. Without one, it shows a
     * timeout toast when the exception message is exactly "timeout" and a generic network toast
     * otherwise.
     */
    public static void handleError(Response<String> response) {

        com.Brirovo.DaMiYinApp.view.ProgressDialogUtil.onFinish();
        StringBuilder httpError = new StringBuilder();
        okhttp3.Response rawResponse = response.getRawResponse();
        if (rawResponse != null) {
            Headers headers = rawResponse.headers();
            Set<String> names = headers.names();
            httpError.append("url \uff1a ").append(rawResponse.request().url()).append("\n\n");
            httpError.append("stateCode \uff1a ").append(rawResponse.code()).append("\n");
            httpError.append("message \uff1a ").append(rawResponse.message()).append("\n");

            for (String name : names) {
                httpError.append(name).append(" \uff1a ").append(headers.get(name)).append("\n");
            }
            Logger.logError("Test", "\u9519\u8bef=" + httpError.toString());
            ToastUtils.showShortToast(AppConfig.context, " Error(" + rawResponse.code()+":"+rawResponse.message() + " )");
        }else {
            if (response.getException() != null && "timeout".equals( response.getException().getMessage())) {
                ToastUtils.showShortToast(AppConfig.context, " 网络超时,请重试");
            } else {
                ToastUtils.showShortToast(AppConfig.context, " 啊哦，网络出现异常,请重试");
            }


        }
    }


    /**
     * Iterates over a copy so that removing keys from params during the loop avoids a
     * ConcurrentModificationException. Example: {a=1, f=File} yields tempMap {a=1} and leaves
     * params as {f=File}; the JSON of {a=1} is then encrypted into a hex string.
     */
    private String encryptParams(Map<String, Object> params) {
        Map<String, Object> tempMap = new HashMap<>();
        Map<String, Object> copyParams = new HashMap<>(params);
        for (Map.Entry<String, Object> entry : copyParams.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // file and binary values stay as plain request params
            if (!(value instanceof File) && !(value instanceof InputStream) && !(value instanceof byte[])) {
                tempMap.put(key, value);
                params.remove(key);
            }
        }
        String json = com.Brirovo.DaMiYinApp.util.JsonUtils.toJson2(tempMap);
        return com.Brirovo.DaMiYinApp.util.AesCrypto.encryptToHex(json, "YOUR_SECRET_KEY_", "YOUR_SECRET_IV__");
    }

    /**
     * Page size is sent as the string "20", and the page number as an integer.
     */
    protected void addPageParams(Map<String, Object> params, int pageNum) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("pagesize", "20");
        params.put("page", pageNum);
    }
}
