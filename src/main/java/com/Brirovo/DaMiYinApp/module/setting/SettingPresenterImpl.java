/*
 * Drives the settings screen by forwarding view actions to a SettingModel and a UserModel, both
 * created with this presenter as their callback. Results come back through onSuccess and
 * onFailure, keyed by the request codes in SettingModel, and reach the view only while it is
 * attached. Logout is also handled locally: the server call is started, stored credentials are
 * cleared at once, and the view is told without waiting for the reply.
 */
package com.Brirovo.DaMiYinApp.module.setting;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.setting.bean.ModifyPhoneMessageBean;
import com.Brirovo.DaMiYinApp.module.setting.bean.ModifyPhoneMessageResult;
import com.Brirovo.DaMiYinApp.module.user.UserModel;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class SettingPresenterImpl extends BasePresenter<SettingContract.SettingView> implements SettingContract.SettingPresenter {
    private final UserModel userModel;
    private final SettingModel settingModel;

    public SettingPresenterImpl() {
        settingModel = new SettingModel(this);
        userModel = new UserModel(this);
    }

    @Override
    public void logout() {
        userModel.logout();

        // Local credentials are blanked right after the logout request is issued, so the user is
        // treated as logged out even if that request later fails.
        UserSharedPref.getInstance().setUserId("");
        ConfigSharedPref.getInstance().setCertificate("");
        UserSharedPref.getInstance().setPassword("");
        UserSharedPref.getInstance().setSmsCertificatePassword("");

        if (isViewAttached()) {
            getView().onLoggedOut();
        }
    }

    @Override
    public String getAppVersion() {
        // With VERSION_NAME "1.2.0" this returns "version 1.2.0"; an empty or null name falls back
        // to the localized unknown-version string.
        if (!TextUtils.isEmpty(AppConfig.VERSION_NAME)) {
            return "version " + AppConfig.VERSION_NAME;
        } else {
            return getString(R.string.un_know_version);
        }
    }

    @Override
    public void setSurplusOpen(boolean isOpen) {
        settingModel.setSurplusOpen(isOpen);
    }

    @Override
    public void loadOfficialMessage() {
        setLoading(true);
        settingModel.loadOfficialMessage();
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        if (!isViewAttached()) {
            return;
        }
        switch (requestCode) {
            case SettingModel.REQUEST_SET_SURPLUS_OPEN:
                break;
            case SettingModel.REQUEST_LOAD_OFFICIAL_MESSAGE:
                ModifyPhoneMessageResult modifyPhoneMessageResult = (ModifyPhoneMessageResult) result;
                ModifyPhoneMessageBean message = modifyPhoneMessageResult.getData();
                // A reply without data yields showOfficialMessage(null), as a failed load does in
                // onFailure, so an attached view gets one call for each completed message load.
                if (message != null) {
                    getView().showOfficialMessage(message.getModifyPhoneMessage());
                } else {
                    getView().showOfficialMessage(null);
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, @NonNull BaseServerResult result) {
        super.onFailure(requestCode, result);
        if (!isViewAttached()) {
            return;
        }
        switch (requestCode) {
            case SettingModel.REQUEST_SET_SURPLUS_OPEN:
                break;
            case SettingModel.REQUEST_LOAD_OFFICIAL_MESSAGE:
                getView().showOfficialMessage(null);
                break;
        }
    }
}
