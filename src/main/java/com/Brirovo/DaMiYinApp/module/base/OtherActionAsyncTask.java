/*
 * Parses a server response string on a background thread and reports the outcome to a
 * BasePresenter that is held weakly, so a collected presenter makes both phases stop early.
 * doInBackground parses into mResultClassType, attaches the raw text to a normal result and asks
 * the presenter's handlerAsyncAction. onPostExecute then calls onSuccess or onError, and after
 * either one it always calls onRequestFinish.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.os.AsyncTask;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;

import java.lang.ref.WeakReference;

public class OtherActionAsyncTask<T extends BaseServerResult> extends AsyncTask<String, String, Boolean> {

    /**
     * Weak so that a pending task does not keep the presenter alive.
     */
    private WeakReference<BasePresenter> mReference;
    private int mRequestAction;
    Class<T> mResultClassType;
    private BaseServerResult mRequestResult;
    private String mResultString;

    public OtherActionAsyncTask(BasePresenter presenter, int requestAction, Class<T> resultClassType,
                                String resultString) {
        mReference = new WeakReference<BasePresenter>(presenter);
        mRequestAction = requestAction;
        mResultClassType = resultClassType;
        mResultString = resultString;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        BasePresenter presenter = mReference.get();
        if (presenter == null) {
            return false;
        }
        // The result can be null, which onPostExecute reports with a toast.
        mRequestResult = BaseServerResult.parseData(mResultString, mResultClassType);

        if (BaseServerResult.isNormal(mRequestResult)) {
            mRequestResult.setSourceData(mResultString);
        }
        // handlerAsyncAction runs on the background thread, even for a null or abnormal result.
        return presenter.handlerAsyncAction(mRequestAction, mRequestResult);
    }

    @Override
    protected void onPostExecute(Boolean isHandlerSuccess) {
        BasePresenter presenter = mReference.get();
        if (presenter == null) {
            return;
        }

        if (mRequestResult == null) {
            ToastUtils.showToast(PackageUtil.sContext, R.string.server_data_error);
        } else {
            mRequestResult.setAction(mRequestAction);
        }

        // Both parts must hold: a normal result with a handler that returned false still goes to
        // onError.
        boolean isSuccess = BaseServerResult.isNormal(mRequestResult) && isHandlerSuccess ? true : false;

        if (isSuccess) {
            presenter.onSuccess(mRequestAction, mRequestResult);
        } else {
            presenter.onError(mRequestAction, mRequestResult);
        }

        // Runs after either branch, null result included.
        presenter.onRequestFinish(mRequestAction, isSuccess);
    }
}
