/*
 * Order-list model that hands its callback to BaseWebService. Its getOrderListData returns without
 * sending any request.
 */
package com.Brirovo.DaMiYinApp.module.order.list;

import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

public class OrderListService extends BaseWebService implements OrderListContract.IModel {


    protected OrderListService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getOrderListData(String requestType) {

    }
}
