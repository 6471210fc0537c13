/*
 * Base presenter that holds its view weakly and tracks a loading flag so the view's loading
 * indicator is shown and hidden at the right moments. Request callbacks from two interfaces meet
 * here: success or ready callbacks show the empty state while loading is flagged, raw responses
 * are handed to background tasks, and completion callbacks run finishLoading. Requests marked
 * pending keep the indicator up until setLoadComplete is called for them, and a merged group hides
 * it only after every member has completed. Lifecycle hooks are empty defaults for subclasses.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MVP Presenter基类(主要负责parse server response)
 */
public abstract class BasePresenter<V extends BaseView> implements BasePresenter2<V>, RequestCallback, IServerResultCallback {
    /**
     * Weak so the presenter does not keep a destroyed view alive; getView returns null after
     * collection or onDetachView, hence the isViewAttached checks.
     */
    private WeakReference<V> mViewRef;

    /**
     * 是否处于加载中(用来判断是否需要更新View状态)
     */
    private boolean mLoading = false;
    //正在请求的记录<requestId,是否请求完成> 包含所有正在请求和没清理的记录
    private final ConcurrentHashMap<Integer, Boolean> mRequestStates = new ConcurrentHashMap<>();
    //合并请求队列
    private final ConcurrentHashMap<Integer, Boolean> mMergedRequests = new ConcurrentHashMap<>();
    //分页加载
    protected int mPage = 1;
    //已经加载完成的请求数量
    private int mMergedCount = 0;

    protected V getView() {
        return mViewRef.get();
    }

    protected boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    @Override
    public void attachView(V baseView, @Nullable Bundle savedInstanceState) {
        mViewRef = new WeakReference<>(baseView);
    }

    /**
     * IMvpPresenter 的 onAttachView（与 attachView 相同）
     */
    public void onAttachView(V view, Bundle savedInstanceState) {
        attachView(view, savedInstanceState);
    }

    /**
     * IMvpPresenter 的 onDetachView
     */
    public void onDetachView() {
        if (mViewRef != null) {
            mViewRef.clear();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onRequestFinished(int requestId) {
        if (isViewAttached()) {
            getView().onRequestFinished(requestId);
        }
    }

    @Override
    public void onMapSuccess(int requestId, Map<String, Object> result) {
        //加载中时更新View状态
        if (mLoading && isViewAttached()) {
            getView().showEmptyState();
        }
    }

    @Override
    public void onSuccess(int requestId, @NonNull BaseServerResult result) {

    }

    @Override
    public void onFailure(int requestId, @NonNull BaseServerResult result) {
    }

    @Override
    public <T extends BaseServerResult> void onTypedSuccess(int requestId, Class<T> clazz, String responseText) {
        // Hands the raw response text to a ServerRequestTask along with this presenter, the
        // request id and the target result class.
        new ServerRequestTask<>(this, requestId, clazz, responseText).execute();
    }

    /**
     * Hook used by handlerAsyncAction; the default accepts every result.
     */
    protected boolean shouldHandleResult(int requestId, @Nullable BaseServerResult result) {
        return true;
    }

    // 以下为 IServerResultCallback（BaseWebService 的回调），与上面 RequestCallback 的处理相同

    @Override
    public void onReadyRequest() {
        //加载中时更新View状态
        if (mLoading && isViewAttached()) {
            getView().showEmptyState();
        }
    }

    @Override
    public void onError(int requestId, @Nullable BaseServerResult result) {
    }

    @Override
    public <T extends BaseServerResult> void onRequestBeforeFinish(int requestId, Class<T> classType, @Nullable String result) {
        new OtherActionAsyncTask<>(this, requestId, classType, result).execute();
    }

    /**
     * 在子线程中处理解析后的结果，返回 false 时按失败处理
     */
    protected boolean handlerAsyncAction(int requestId, @Nullable BaseServerResult result) {
        return shouldHandleResult(requestId, result);
    }

    @Override
    public void onRequestFinish(int requestId, boolean success) {
        // Clears the loading flag and hides the view's indicator before forwarding, whatever the
        // outcome.
        finishLoading();
        if (isViewAttached() && getView() instanceof IMvpView) {
            ((IMvpView) getView()).onRequestFinish(requestId, success);
        }
    }

    @Override
    public void setLoadComplete(final int requestId, final boolean success) {
        // Nothing is counted or removed when the view is gone or has no host activity, so the
        // pending entry for this id stays in mRequestStates.
        if (isViewAttached() && getView().getHostActivity() != null) {
            //合并请求中的一个请求已完成
            if (mMergedRequests.containsKey(requestId)) {
                Logger.logDebug("mergerequest", requestId + ":finish");
                // Example: after startMergedRequests plus addMergedRequest(1) and (2), completing
                // 1 makes the count 1 of 2 and nothing closes; completing 2 reaches 2 of 2,
                // empties the group and hides the indicator.
                mMergedCount++;
                //该List中的请求全部请求完成,才显示View
                if (mMergedCount == mMergedRequests.size()) {
                    mMergedRequests.clear();
                    mMergedCount = 0;
                    //清空合并请求List
                    Logger.logDebug("mergerequest", "merge finish");
                    finishLoading();
                }
            }
            // The rest runs on the UI thread because it touches the view.
            getView().getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Untracked ids close loading here; an id left false by markRequestPending
                    // skips this, so a merged member does not hide the indicator before its group
                    // finishes.
                    if (!mRequestStates.containsKey(requestId) || mRequestStates.get(requestId)) {
                        finishLoading();
                    }
                    // Once removed, a second completion for the same id is treated as untracked
                    // and closes loading.
                    mRequestStates.remove(requestId);
                    if (isViewAttached()) {
                        getView().setLoadComplete(requestId, success);
                    }
                }
            });
        }
    }

    /**
     * Passes a null message to showLoadingMessage, then asks the view to hide its empty state,
     * which BaseFragment maps to hiding its loading indicator.
     */
    private void finishLoading() {
        setLoadingState(false, null);
        if (isViewAttached()) {
            getView().hideEmptyState();
        }
    }

    protected void setLoading(boolean loading) {
        mLoading = loading;
    }

    /**
     * Only sets the flag; unlike the two-argument overload it does not notify the view.
     */
    protected void setNeedShowLoading(boolean loading) {
        setLoading(loading);
    }

    protected void setNeedShowLoading(boolean loading, String message) {
        setLoadingState(loading, message);
    }

    protected void setLoadingWithMessage(boolean loading, int messageResId) {
        setLoadingState(loading, messageResId);
    }

    /**
     * 把该请求标记为非关闭的请求,把本次请求锁住,处理本次请求须由子类调用setLoadComplete(int requestId, boolean success)关闭loading状态
     *
     * @param requestId 本次请求
     */
    protected void markRequestPending(int requestId) {
        // Stored as false; setLoadComplete then skips its own finishLoading for this id and
        // removes the entry.
        mRequestStates.put(requestId, false);
    }

    /**
     * 设置加载状态并更新View的加载提示
     *
     * @param loading 是否处于加载中
     * @param message 显示的msg
     */
    protected void setLoadingState(boolean loading, String message) {
        mLoading = loading;
        if (isViewAttached()) {
            getView().showLoadingMessage(message);
        }
    }

    /**
     * 开始发起一组请求之前调用
     */
    public void startMergedRequests() {
        // Resets any earlier group and turns on the loading flag without notifying the view.
        mMergedRequests.clear();
        mMergedCount = 0;
        setLoading(true);
    }

    public void prepareMergeRequest() {
        startMergedRequests();
    }

    /**
     * 往合并请求队列中添加请求
     *
     * @param requestId 本次请求
     */
    public void addMergedRequest(int requestId) {
        // Each member is also marked pending, so its own completion leaves closing to the group
        // count.
        mMergedRequests.put(requestId, true);
        markRequestPending(requestId);
    }

    public void mergeRequestAction(int requestId) {
        addMergedRequest(requestId);
    }

    protected void setLoadingState(boolean loading, int messageResId) {
        setLoadingState(loading, ResourceUtil.getString(messageResId));
    }

    public void showToast2(String message) {
        // Null or empty messages show nothing; otherwise the toast uses the application context,
        // so it needs no attached view.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.showShortToast(AppConfig.context, message);
    }

    public void showToast(int resId) {
        showToast2(AppConfig.context.getString(resId));
    }

    protected String getString(int resId) {
        return AppConfig.context.getResources().getString(resId);
    }

    public void showToast(String message) {
        // Does nothing when no view is attached, unlike the int overload.
        if (isViewAttached()) {
            getView().showToast(message);
        }
    }
}
