/*
 * Declares the view and presenter interfaces for the certification screen; the view receives each
 * new status string.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IBasePresenter;

public class AuthContracts {

    interface AuthView extends BaseView{
        void onStatusChanged(String status);
    }
    interface AuthPresenterContract extends IBasePresenter<AuthView>{
    }
}
