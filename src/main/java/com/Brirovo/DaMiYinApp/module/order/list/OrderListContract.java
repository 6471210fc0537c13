/*
 * Groups the MVP interfaces for the order list. The view receives the first page and later pages
 * through separate callbacks, the presenter is typed on that view, and the model loads orders by a
 * request-type string.
 */
package com.Brirovo.DaMiYinApp.module.order.list;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;

import java.util.List;

public class OrderListContract {

    interface OrderListDataView extends BaseView {

        void onOrdersLoaded(List<OrderInfoBean> orderList);

        void onOrdersLoadedMore(List<OrderInfoBean> orderList);


    }

    interface OrderListView extends BasePresenter2<OrderListDataView> {

    }

    interface IModel extends IMvpModel {

        void getOrderListData(String requestType);
    }
}
