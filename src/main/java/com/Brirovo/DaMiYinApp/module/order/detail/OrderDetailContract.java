/*
 * Declares the contract for the order detail screen: the view receives a loaded order and a
 * substitute-confirm result, and the presenter adds nothing beyond BasePresenter2.
 */
package com.Brirovo.DaMiYinApp.module.order.detail;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.order.detail.bean.SubstituteSubmitOrderResultBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;

/**
 * 订单详情
 */

public class OrderDetailContract {

    interface DetailView extends BaseView {

        void onOrderInfoLoaded(OrderInfoBean orderInfoBean);

        void onSubstituteSubmitResult(SubstituteSubmitOrderResultBean resultBean);
    }

    interface DetailPresenter extends BasePresenter2<DetailView> {

    }

}
