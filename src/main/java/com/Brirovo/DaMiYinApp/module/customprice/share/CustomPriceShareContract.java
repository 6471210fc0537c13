/*
 * Declares the share-quotation contracts: the request tags that route replies, a model interface
 * for submitting a share form and loading a share, and the view callbacks. Both view callbacks
 * deliver the same CustomPriceOrderDataBean, one after a share is added and one after a share's
 * detail is loaded.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;

public class CustomPriceShareContract {

    /**
     * Request tags: SubmitShare is the add result (0) and GetShareData the detail load (1).
     */
    interface RequestType {
        int SubmitShare = 0;
        int GetShareData = 1;
    }

    interface IModel extends IMvpModel {
        /**
         * Takes the whole share form in one call; the three flags are plain booleans rather than
         * server strings.
         */
        void submitShare(String qId, String supplierName, String customerName, String customerNumber, String customerPrice,
                         String goodsNumber, String demand, boolean isTax, boolean isExpress, String remark,
                         String contactName, String contactMobilePhone, boolean isMarketingTools);

        void getShareData(String qd);
    }

    interface ShareViewContract extends BaseView {

        /**
         * Receives the order data returned by the add request.
         */
        void onShareAdded(CustomPriceOrderDataBean data);

        /**
         * Receives the order data of an existing share loaded by its id.
         */
        void onShareDetailLoaded(CustomPriceOrderDataBean data);
    }

    interface SharePresenterContract extends BasePresenter2<ShareViewContract> {

    }
}
