package com.Brirovo.DaMiYinApp.module.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;

import java.util.Map;

/**
 * Callbacks for one server request. Every method carries the action so one implementer can tell
 * its requests apart; ServerRequestTask calls setLoadComplete after onSuccess or onFailure, and
 * also when the single-login message is shown.
 */
public interface RequestCallback {
    /**
     * 请求服务端，成功时调用
     * @param action 服务端传来的action, 用来标识请求,
     * @param result 服务器的返回结果
     */
    void onSuccess(int action, @NonNull BaseServerResult result);

    /**
     * 带类型的成功回调
     * 用于在子线程中解析数据
     *
     * @param action         服务端传来的action, 用来标识请求
     * @param dataBeanClass 解析服务器返回数据的类型
     * @param source         服务器的返回数据
     */
    <T extends BaseServerResult> void onTypedSuccess(int action, Class<T> dataBeanClass, @Nullable String source);

    /**
     * 针对无状态码的返回
     * @param action 服务端传来的action, 用来标识请求,
     * @param dataMap 服务器的返回结果
     */
    void onMapSuccess(int action, Map<String, Object> dataMap);

    /**
     * 请求服务端，失败时调用
     * @param action 服务端传来的action，用来标识请求
     * @param result 服务器的返回结果
     */
    void onFailure(int action, @NonNull BaseServerResult result);

    /**
     * 请求完成，服务端回调时调用
     * @param action 服务端传来的action，用来标识请求
     */
    void onRequestFinished(int action);

    /**
     * 设置某个接口请求完成
     * @param action 服务端传入的接口标识
     * @param success 是否成功
     */
    void setLoadComplete(int action, boolean success);
}
