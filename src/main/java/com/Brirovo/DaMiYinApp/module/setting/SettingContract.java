/*
 * Settings screen contract: the view handles logout and shows an official message, while the
 * presenter logs out, supplies the version text, toggles the balance payment password and loads
 * that message.
 */
package com.Brirovo.DaMiYinApp.module.setting;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

public class SettingContract {

    interface SettingView extends BaseView {
        void onLoggedOut();

        void showOfficialMessage(String officialMessage);
    }

    interface SettingPresenter extends BasePresenter2<SettingView> {
        void logout();

        String getAppVersion();

        void setSurplusOpen(boolean isOpen);

        void loadOfficialMessage();
    }
}
