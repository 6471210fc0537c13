/*
 * Base fragment that creates a presenter in onCreate, attaches itself as that presenter's view,
 * and forwards each lifecycle callback and saved-state request to it when one exists. Each
 * lifecycle step also records a numeric stage in mState. The view callbacks a presenter invokes
 * map empty-state and global-loading requests onto the inherited loading indicator, while most
 * completion callbacks are left empty for subclasses. showToast does not show a toast: it logs the
 * user out and shows a blocking dialog that leads to the login screen.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.module.setting.SettingActivity;
import com.Brirovo.DaMiYinApp.module.user.UserModel;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialogFactory;

public abstract class BaseFragment<P extends BasePresenter2> extends BaseFragment2 implements IMvpView {
    protected P mPresenter;
    /**
     * Lifecycle stage: 1 after onStart, 2 after onResume, 3 after onPause, 4 after onStop, 5 after
     * onDestroy; it stays 0 before the first onStart.
     */
    int mState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so the presenter is attached before any later lifecycle
        // call; a null presenter turns every forward below into a no-op.
        mPresenter = createPresenter();
        if (null != mPresenter) {
            mPresenter.attachView(this, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mState = 1;
        
        if (null != mPresenter) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mState = 2;
        
        if (null != mPresenter) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mState = 3;
        
        if (null != mPresenter) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mState = 4;
        
        if (null != mPresenter) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mState = 5;
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }
    
    protected abstract P createPresenter();
    
    /**
     * BasePresenter calls this while its loading flag is set, so here it simply shows the
     * inherited loading indicator.
     */
    @Override
    public void showEmptyState() {
        showLoading();
    }


    @Override
    public void setLoadComplete(int requestId, boolean result) {

    }

    @Override
    public void showLoadingMessage(String message) {
        super.showLoadingMessage(message);
    }

    @Override
    public void hideEmptyState() {
        hideLoading();
    }

    @Override
    public void onRequestFinished(int requestId) {

    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showToast(String msg) {
        // AppConfig.isInitDone keeps dialogs from stacking: once set below, it stays true until
        // the user taps the button, so repeated calls return early.
        if (AppConfig.isInitDone.get()) {
            return;
        }
        new UserModel(null).logout();
        AppConfig.isAppInForeground = false;
        SettingActivity.clearUserData(true);
        AppConfig.isInitDone.set(true);
        // The dialog is not cancelable; its button resets the flag and opens the login screen.
        CommonDialogFactory.create(0, getFragmentManager()).setMessage2(msg).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.isInitDone.set(false);
                LoginActivity.start(mActivity, false);
            }
        }).setCancelable(false).show();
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
        return getActivity();
    }
}
