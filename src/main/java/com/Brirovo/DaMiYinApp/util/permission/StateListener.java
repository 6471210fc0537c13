package com.Brirovo.DaMiYinApp.util.permission;

/**
 * 权限申请的结果
 */
public interface StateListener {

    /**
     * 已授权
     */
    void onOpen();

    /**
     * 未授权
     */
    void onClose();
}
