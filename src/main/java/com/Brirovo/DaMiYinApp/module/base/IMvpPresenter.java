package com.Brirovo.DaMiYinApp.module.base;

import android.os.Bundle;

/**
 * MVP 模式中的 Presenter 基类
 */
public interface IMvpPresenter<V extends IMvpView> {

    void onAttachView(V view, Bundle savedInstanceState);

    /**
     * 设置为可见后调用
     */
    void onStart();

    /**
     * 当 Activity 调用 resume 的时候调用该方法
     */
    void onResume();

    /**
     * 当 Activity 被遮挡（失去焦点）的时候调用该方法
     */
    void onPause();

    /**
     * 不可见的时候调用
     */
    void onStop();

    /**
     * 当 Activity 说销毁的时候调用该方法的时候，前提是 Activity 被系统认为是不必要
     * 的情况下，不然不会调用该方法
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * 当Fragment被回收的时候调用此方法，之后在 Activity中当调用了Fragment对象的onDestroy方法的时候调用该方法
     */
    void onDetachView();

    /**
     * 当 Activity 被销毁的时候需要调用此方法，之后调用该对象的 onDestroy 方法的时候调用
     */
    void onDestroy();
}
