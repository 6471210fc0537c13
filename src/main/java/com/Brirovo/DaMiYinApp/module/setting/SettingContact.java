/*
 * Defines the settings screen's MVP contract. The view gets callbacks for menu actions and logout.
 * The presenter supplies the version text, logs out and toggles the pay password, and the model
 * sends that toggle request.
 */
package com.Brirovo.DaMiYinApp.module.setting;

import android.content.Context;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class SettingContact {

    /**
     * Code that tags the pay password toggle request in server callbacks.
     */
    interface RequestType {
        int SetPayPasswordOpen = 0;
    }

    interface IView extends IMvpView {
        void onClickAboutUs();

        void onClickModifyPayPassword();

        void onClickModifyPassword();

        void onLogoutFinish();
    }

    interface IPresenter extends IMvpPresenter<IView> {
        String getAppVersion();

        void logout(Context context);

        void setPayPasswordOpen(boolean isOpen);
    }

    interface IModel extends IMvpModel {
        void setPayPasswordOpen(boolean isOpen);
    }
}
