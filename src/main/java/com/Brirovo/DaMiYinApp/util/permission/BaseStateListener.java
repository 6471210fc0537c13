package com.Brirovo.DaMiYinApp.util.permission;

import com.Brirovo.DaMiYinApp.util.permission.StateListener;

/**
 * 权限检查回调的基类：onOpen 已授权，onClose 被拒绝
 */
public abstract class BaseStateListener implements StateListener {

}
