package com.Brirovo.DaMiYinApp.module.base;

import android.app.Activity;

/**
 * MVP 模式中的 View 部分，Activity 和 Fragment 实现该接口即可
 */
public interface IMvpView extends BaseView {

    /**
     * 显示全局 Loading View
     * 不需要等待网络请求返回，等同现在的 Dialog Loading
     */
    void showGlobalLoadingView();

    /**
     * 隐藏全局 loading view
     */
    void dismissGlobalLoadingView();

    /**
     * 网络请求结束
     */
    void onRequestFinish(int action, boolean isSuccess);

    /**
     * 所在的 Activity
     */
    Activity getBindActivity();
}
