/*
 * Lifecycle contract for a presenter: attachView binds a BaseView with saved state, and the
 * remaining callbacks mirror the host's lifecycle.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.os.Bundle;

/**
 * @description Presenter的基类
 */

public interface BasePresenter2<V extends BaseView> {

    void attachView(V view, Bundle savedInstanceState);

    void onStart();

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
