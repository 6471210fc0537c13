/*
 * Two-method callback reporting a permission outcome: onGranded or onDenied.
 */
package com.Brirovo.DaMiYinApp.util.permission;

/**
 * 自定义数据回调接口
 */

public interface IPermissionListener {

    void onGranded();

    void onDenied();
}
