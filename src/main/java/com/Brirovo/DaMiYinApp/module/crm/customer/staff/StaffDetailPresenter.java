/*
 * Presenter for the staff detail screen; loadDetail receives the user id from StaffDetailActivity.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.staff;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

/**
 * staff presenter
 */
public class StaffDetailPresenter extends BasePresenter<StaffView> implements StaffPresenter {

    public void loadDetail(String userId) {

    }
}
