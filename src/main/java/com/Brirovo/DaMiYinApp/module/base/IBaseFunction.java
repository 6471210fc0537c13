package com.Brirovo.DaMiYinApp.module.base;

import androidx.annotation.ColorRes;

/**
 * 这个接口主要的作用：
 * 由Activity实现这个接口并将实例化的引用传人到BaseFragment中，让Fragment调用Activity中的实现
 */
public interface IBaseFunction {
    /**
     * 处理登陆后引导界面显示
     */
    void handleLoginGuideDisplay();

    /**
     * 设置登录引导界面显示信息
     * @param title 显示信息
     */
    void setLoginGuideTitle(String title);

    /**
     * 设置ActionBar的背景颜色
     * @param colorId 颜色ID
     */
    void setToolbarBgColor(@ColorRes int colorId);

    /**
     * Sets the toolbar title colour. Like setToolbarBgColor, it takes a colour resource id, not a
     * colour value.
     */
    void setToolbarTitleColor(@ColorRes int colorId);

    /**
     * 登录状态改变通知
     * @param status true 登录 false 未登录
     */
    void onLoginStatusChange(boolean status);
}
