package com.Brirovo.DaMiYinApp.module.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;

/**
 * 发送网络请求时的回调函数
 */
public interface IServerResultCallback {

    /**
     * 网络请求发送前调用
     */
    void onReadyRequest();

    /**
     * 网络请求成功后调用
     *
     * @param action 请求类型
     * @param result 请求的结果
     */
    void onSuccess(int action, @NonNull BaseServerResult result);

    /**
     * 网络请求失败的回调
     *
     * @param action 请求类型
     * @param result 请求的结果
     */
    void onError(int action, @Nullable BaseServerResult result);

    /**
     * 在网络请求处理结束前回调
     */
    <T extends BaseServerResult> void onRequestBeforeFinish(int action, Class<T> classType,
                                                            @Nullable String result);

    /**
     * 网络请求结束时调用
     *
     * @param action    请求的类型
     * @param isSuccess 请求是否成功
     */
    void onRequestFinish(int action, boolean isSuccess);

}
