package com.Brirovo.DaMiYinApp.util;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.module.index.SplashPresenter;

/**
 * 断网后重新连接：用保存的账号密码重新登录，刷新登录凭证
 */
public class resetTime {

    public static void goNext() {
        MyApplication.getApplication().setBThreadLock1(false);
        new SplashPresenter().autoLogin();
    }
}
