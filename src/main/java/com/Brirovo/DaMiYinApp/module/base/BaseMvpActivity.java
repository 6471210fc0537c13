package com.Brirovo.DaMiYinApp.module.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * MVP Activity 基类：创建 Presenter 并把生命周期转给它
 */
public abstract class BaseMvpActivity<P extends BasePresenter2> extends BaseActivity implements IMvpView {

    protected P mPresenter;
    // 与 mPresenter 是同一个对象
    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView/initData 在 super.onCreate 中调用，Presenter 需要先创建
        mPresenter = createPresenter();
        presenter = mPresenter;
        if (mPresenter != null) {
            mPresenter.attachView(this, savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRequestFinished(int requestId) {
    }

    @Override
    public void showEmptyState() {
        showLoading();
    }

    @Override
    public void hideEmptyState() {
        hideLoading();
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void setLoadComplete(int requestId, boolean success) {
    }

    @Override
    public void showGlobalLoadingView() {
        showLoading();
    }

    @Override
    public void dismissGlobalLoadingView() {
        hideLoading();
    }

    @Override
    public void onRequestFinish(int action, boolean isSuccess) {
    }

    @Override
    public Activity getBindActivity() {
        return this;
    }
}
