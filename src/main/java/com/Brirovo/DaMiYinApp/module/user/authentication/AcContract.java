/*
 * Declares the MVP interfaces for fetching the authentication status. The presenter and the model
 * each expose getAcStatus, and the view receives the status string through updateAcStatus.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class AcContract {

    interface IView extends IMvpView {
        void initAcStatus();

        void updateAcStatus(String status);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getAcStatus();
    }

    interface IModel extends IMvpModel {
        void getAcStatus();
    }
}
