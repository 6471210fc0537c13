/*
 * Declares the two interfaces that a discuss-price detail screen and its presenter share. The
 * presenter is bound to a View2, and View2 lists the callbacks used to push goods, negotiation
 * records, order data and submit completion to the screen.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail;

import com.Brirovo.DaMiYinApp.bean.pro.GoodsDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;

import java.util.List;

public class DiscussPriceDetailContract {

    interface Presenter extends BasePresenter2<View2> {
    }

    interface View2 extends BaseView {
        void showGoodsList(List<GoodsDataBean> datas);

        void showNegotiationRecords(List<DiscussPriceRecordBean> datas);

        void showOrderDetail(DiscussPriceOrderDataBean discussPriceOrderDataBean);

        /**
         * The presenter calls this after submit and common results succeed, and after any failure
         * whose request code is not 100.
         */
        void onSubmitFinished();

        void showOrderedDetail(DiscussPriceOrderedDataBean discussPriceOrderedDataBean);

        void showOrderedData(DiscussPriceOrderedDataBean discussPriceOrderedDataBean);
    }
}
