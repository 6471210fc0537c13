/*
 * Declares the MVP interfaces for broker verification. The presenter and the model each take a
 * parameter map to submit, and the view adds no methods of its own.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.Map;

public class BrokerVerifyContract {

    interface IView extends IMvpView {
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void submitVerify(Map<String, Object> params);
    }

    interface IModel extends IMvpModel {
        void submitVerify(Map<String, Object> params);
    }
}
