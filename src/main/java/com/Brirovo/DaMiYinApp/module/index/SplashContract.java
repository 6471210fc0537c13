package com.Brirovo.DaMiYinApp.module.index;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * Groups the splash screen's MVP interfaces. Both view interfaces accept the login-needed result,
 * and the two presenter interfaces extend different base types; only ISplashPresenter declares
 * autoLogin.
 */
public class SplashContract {

    public interface SplashView extends BaseView {
        void setNeedLogin(boolean login);
    }

    public interface SplashPresenter extends BasePresenter2<SplashView> {

    }

    public interface ISplashView extends IMvpView {
        void setNeedLogin(boolean login);
    }

    public interface ISplashPresenter extends IMvpPresenter<ISplashView> {
        void autoLogin();
    }
}
