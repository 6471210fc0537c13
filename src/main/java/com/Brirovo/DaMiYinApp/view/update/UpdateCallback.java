/*
 * Reports the start and end of an update, each with an event type, and the progress in between.
 */
package com.Brirovo.DaMiYinApp.view.update;

/**
 * 版本更新回调
 */
public interface UpdateCallback {

    void onUpdateStart(int eventType);

    /**
     * 更新进度
     */
    void onUpdateProgress(int progress);

    /**
     * 更新结束
     */
    void onUpdateFinish(int eventType);
}
