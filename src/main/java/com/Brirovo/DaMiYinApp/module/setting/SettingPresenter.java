/*
 * Backs the settings screen. Logout asks for confirmation in an AlertView and then clears the
 * stored login data. getAppVersion builds the version label, and the pay password toggle is sent
 * through SettingWebService, which calls back into this presenter.
 */
package com.Brirovo.DaMiYinApp.module.setting;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;

public class SettingPresenter extends BasePresenter<SettingContact.IView> implements SettingContact.IPresenter {

    private final SettingWebService mService;

    public SettingPresenter() {
        mService = new SettingWebService(this);
    }

    /**
     * Kept in a field so the dialog's own click listener can dismiss it. It is replaced each time
     * logout runs.
     */
    private AlertView mAlertView;

    @Override
    public void logout(Context context) {
        String title = getString(R.string.dialog_tile_notice);
        String content = getString(R.string.dialog_content_logout);
        String cancelButton = getString(R.string.update_dialog_cancel);
        String okButton = getString(R.string.update_dialog_ok);

        // Buttons are ordered cancel then ok, so positions 0 and 1 map to them.
        mAlertView = new AlertView(title, content, null, new String[]{cancelButton, okButton}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                //0 cancel 1 ok
                if (position == 0) {
                    mAlertView.dismiss();
                } else if (position == 1) {
                    // User id, certificate and password are cleared before the view is told, and
                    // the view is told only if it is still attached.
                    UserSharedPref.getInstance().setUserId("");
                    ConfigSharedPref.getInstance().setCertificate("");
                    UserSharedPref.getInstance().setPassword("");
                    if (isViewAttached()) {
                        getView().onLogoutFinish();
                    }
                }
            }
        });
        mAlertView.show();
    }

    @Override
    public String getAppVersion() {
        // Example: a VERSION_NAME of 2.1 yields "version 2.1". An empty or null name gives the
        // unknown version string instead.
        return !TextUtils.isEmpty(AppParams.VERSION_NAME) ? ("version " + AppParams.VERSION_NAME) : getString(R.string.un_know_version);
    }

    @Override
    public void setPayPasswordOpen(boolean isOpen) {
        mService.setPayPasswordOpen(isOpen);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);

        if (!isViewAttached()) {

            return;
        }
    }
}
