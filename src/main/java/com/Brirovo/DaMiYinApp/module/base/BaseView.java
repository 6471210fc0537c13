/*
 * Contract a presenter uses to drive its screen: loading and toast messages, showing or hiding the
 * empty state, per-tag request completion, and a nullable host activity.
 */
package com.Brirovo.DaMiYinApp.module.base;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * @description View层的基类处理一些公用方法
 */

public interface BaseView {
    void showLoadingMessage(String message);

    void showToast(String message);

    void onRequestFinished(int tag);

    void showEmptyState();

    void hideEmptyState();

    @Nullable
    Activity getHostActivity();

    void setLoadComplete(int tag, boolean needClear);
}
