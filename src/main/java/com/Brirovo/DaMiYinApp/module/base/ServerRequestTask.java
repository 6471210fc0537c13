/*
 * Parses a server response string off the main thread and hands the parsed result to a presenter
 * on the main thread. doInBackground parses sourceData into resultClass and asks the presenter,
 * through shouldHandleResult, for a yes/no verdict. It keeps the parsed object in the result field
 * for onPostExecute, which routes it to onSuccess, to a toast for the single-login case, or to
 * onFailure. It then calls setLoadComplete. The presenter is held only weakly, so once it is
 * collected both phases return early with no callback.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.os.AsyncTask;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.NullServerResult;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;

import java.lang.ref.WeakReference;

/**
 * 服务端访问数据回调类
 */
public class ServerRequestTask<T extends BaseServerResult> extends AsyncTask<String, String, Boolean> {
    private String sourceData;
    Class<T> resultClass;
    private int action;
    private WeakReference<BasePresenter> callbackRef;
    /**
     * Written on the worker thread by parseAndDispatch and read later on the main thread by
     * dispatchResult; AsyncTask runs the two phases in that order.
     */
    private BaseServerResult result;

    public ServerRequestTask(BasePresenter callback, int action, Class<T> claz, String data) {
        callbackRef = new WeakReference<BasePresenter>(callback);
        this.action = action;
        this.resultClass = claz;
        this.sourceData = data;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return parseAndDispatch(strings);
    }

    @Override
    protected void onPostExecute(Boolean pre) {
        dispatchResult(pre);
    }

    /**
     * 解析数据、分发数据
     */
    protected Boolean parseAndDispatch(String... strings) {
        BasePresenter callback = callbackRef.get();
        // With the presenter gone nothing is parsed and result stays null; dispatchResult will
        // then find the reference empty too and return.
        if (callback == null) {
            return false;
        }
        result = BaseServerResult.parseData(sourceData, resultClass);
        // The raw source is attached only to results that isNormal accepts.
        if (BaseServerResult.isNormal(result)) {
            result.setSourceData(sourceData);
        }

        return callback.shouldHandleResult(action, result);
    }

    protected void dispatchResult(Boolean pre) {
        BasePresenter callback = callbackRef.get();
        if (callback == null) {
            return;
        }

        // A null parse result is replaced by a NullServerResult so the failure path below always
        // gets an object; that replacement gets no action set.
        if (result == null) {
            result = new NullServerResult();
            ToastUtils.showLongResToast(PackageUtil.sContext, R.string.server_data_error);
        } else {
            result.setAction(action);
        }

        // Both checks must pass: a normal result that the presenter answered false for still goes
        // down the failure path.
        boolean success = BaseServerResult.isNormal(result) && pre;
        if (success) {
            callback.onSuccess(action, result);
        } else {
            //针对单点登录
            if (BaseServerResult.isSingleLoginLimit(result)) {
                // In the single-login case only the message is shown, and onFailure is not called.
                callback.showToast(result.getMessage());
            } else {
                callback.onFailure(action, result);
            }
        }

        // Reached on success and failure alike, so the presenter always learns the request has
        // ended while it is reachable.
        callback.setLoadComplete(action, success);
    }
}
