package com.Brirovo.DaMiYinApp.module.user;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;

public interface IUserModel extends IMvpModel {

    /**
     * 登录操作
     *
     * @param userName  用户名
     * @param pwd       密码
     * @param loginType 登录类型
     */
    void login(String userName, String pwd, String loginType);

    /**
     * Requests the data for the current user's "my" tab.
     */
    void getMyTabInfo();
}
