/*
 * Pairs the main screen's presenter and view: MainActivity implements MainView so the presenter
 * can open or close the update prompt, while the presenter runs update checks, city lookup and the
 * APK download, which drives the given ProgressDialog.
 */
package com.Brirovo.DaMiYinApp.module.main;

import android.app.ProgressDialog;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.UpdateDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

public class MainContract {

    public interface MainPresenterContract extends BasePresenter2<MainView> {
        void requestUpdate();

        void startUpdateDownload(@NonNull BaseActivity activity, String downloadUrl, boolean isUpdate, ProgressDialog pd);

        void requestCityInfo();
    }

    public interface MainView extends BaseView {
        void showUpdateDialog(@NonNull UpdateDataBean updateDataBean);

        void dismissUpdateDialog();
    }
}
