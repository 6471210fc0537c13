/*
 * Model side of the staff detail contract, built on BaseWebService, which receives the result
 * callback through the constructor.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.staff;

import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

public class StaffDetailWebService extends BaseWebService implements StaffDetailConstract.IModel {

    protected StaffDetailWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getUserInfo(String userId) {

    }
}
