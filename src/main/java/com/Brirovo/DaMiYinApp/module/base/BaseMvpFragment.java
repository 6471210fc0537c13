package com.Brirovo.DaMiYinApp.module.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * MVP Fragment 基类：创建 Presenter 并把生命周期转给它
 */
public abstract class BaseMvpFragment<P extends BasePresenter2> extends BaseProFragment implements IMvpView {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void showLoadingMessage(String message) {
        if (mGlobalLoadingView != null) {
            mGlobalLoadingView.setMessage(message);
        }
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void onRequestFinished(int requestId) {
    }

    @Override
    public void showEmptyState() {
        showLoadingView();
    }

    @Override
    public void hideEmptyState() {
        hideLoadingView();
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void setLoadComplete(int requestId, boolean success) {
    }

    @Override
    public void showGlobalLoadingView() {
        showLoadingView();
    }

    @Override
    public void dismissGlobalLoadingView() {
        hideLoadingView();
    }

    @Override
    public void onRequestFinish(int action, boolean isSuccess) {
    }

    @Override
    public Activity getBindActivity() {
        return getActivity();
    }
}
