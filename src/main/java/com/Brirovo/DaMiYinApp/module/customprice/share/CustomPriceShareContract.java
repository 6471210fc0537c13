package com.Brirovo.DaMiYinApp.module.customprice.share;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;

public class CustomPriceShareContract {

    interface ShareViewContract extends BaseView {

        /**
         * Called after a share is added, with the order data the server returned.
         */
        void onShareAdded(CustomPriceOrderDataBean data);

        /**
         * Called with the order data loaded by share id.
         */
        void onShareDetailLoaded(CustomPriceOrderDataBean data);
    }

    interface SharePresenterContract extends BasePresenter2 {

    }
}
