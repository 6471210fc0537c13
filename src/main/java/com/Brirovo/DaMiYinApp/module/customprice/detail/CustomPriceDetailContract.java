/*
 * Declares the custom-price order detail contracts: the view shows a loaded order and gets the
 * check result, which the presenter also sends on failure with null data.
 */
package com.Brirovo.DaMiYinApp.module.customprice.detail;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;

public class CustomPriceDetailContract {

    interface DetailViewContract extends BaseView {

        void showOrderDetail(CustomPriceOrderDataBean data);

        void onCheckSuccess(DiscussPriceOrderedDataBean data, String msg);
    }

    interface DetailPresenterContract extends BasePresenter2<DetailViewContract> {

    }

}
