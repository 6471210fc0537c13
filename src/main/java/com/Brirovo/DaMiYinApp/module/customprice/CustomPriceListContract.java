/*
 * Declares the MVP contract for a paged list of custom-price orders. The presenter starts and
 * extends the list by status type and acts on single orders (submit, close, delete). The model
 * fetches one page for a type and page number. The view receives either the first page, a further
 * page, or a submit outcome with its message.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;

import java.util.List;

public class CustomPriceListContract {

    /**
     * These are the tags the list request carries: 0 when page 1 is fetched and 1 for any later
     * page.
     */
    interface RequestType {
        int InitCustomOrderList      = 0;
        int LoadMoreCustomOrderList  = 1;
    }

    interface IView extends IMvpView {
        void onInitListResult(List<CustomPriceOrderDataBean> list);
        void onLoadMoreListResult(List<CustomPriceOrderDataBean> list);
        void onSubmitOrderResult(DiscussPriceOrderedDataBean list , String message);
    }

    interface IModel extends IMvpModel {
        void loadCustomOrderList(String type, int currPage);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void initCustomOrderList(String type);
        void loadMoreCustomOrderList(String type);
        void submitCustomPriceOrder(String orderId, String supplierId);
        void closeCustomPriceOrder(String orderId);
        void deleteCustomPriceOrder(String orderId);
    }

}
