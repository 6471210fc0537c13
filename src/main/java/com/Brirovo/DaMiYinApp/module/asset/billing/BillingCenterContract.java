/*
 * Groups the interfaces of the billing list screen. The presenter starts first-page and next-page
 * loads with a tab type and search key, the model sends the paged request, and the view receives
 * each page's rows.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.List;

public class BillingCenterContract {
    interface IModel extends IMvpModel {
        void loadListData(int page, String type, String searchKey);
    }

    interface IView extends IMvpView {
        void onInitDataResult(List<BillingDetailDataBean> resultList);

        void onLoadMoreDataResult(List<BillingDetailDataBean> resultList);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadInitData(String type, String searchKey);

        void loadMoreData(String type, String searchKey);
    }

    /**
     * These codes travel with each request and come back in the result callbacks, so a receiver
     * can tell a first page, a later page and a single-order lookup apart.
     */
    public interface RequestType {
        int LoadInitData = 0;
        int LoadMoreData = 1;
        int LoadDetailData = 2;
    }
}
