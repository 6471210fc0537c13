/*
 * Declares the MVP contract for checking and setting the pay password. It holds the request codes
 * that tag each server call, and view, presenter and model interfaces that share the same two
 * operations.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class VerifyPayPasswordContract {

    /**
     * Action codes given to the web service and returned in onRequestFinish, so the view can tell
     * which request finished.
     */
    interface RequestType {
        int VerifyPayPassword = 0;
        int SetPayPassword = 1;
    }

    interface IView extends IMvpView {

    }

    interface IPresenter extends IMvpPresenter<IView> {

        void verifyPayPassword(String password);

        void setPayPassword(String password);
    }

    interface IModel extends IMvpModel {

        void verifyPayPassword(String password);

        void setPayPassword(String password);
    }
}
