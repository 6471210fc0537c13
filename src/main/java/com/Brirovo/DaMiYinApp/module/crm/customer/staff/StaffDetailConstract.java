/*
 * Declares the view, presenter and model contracts for the staff detail screen, where presenter
 * and model each expose getUserInfo taking a user id.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.staff;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class StaffDetailConstract {

    interface IView extends IMvpView {

    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getUserInfo(String userId);
    }

    interface IModel extends IMvpModel {
        void getUserInfo(String userId);
    }
}
