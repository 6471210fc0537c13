/*
 * Groups the agreement screen's MVP interfaces: the view that receives fetched agreement data, the
 * presenter contract bound to that view, and a model interface with one request per agreement
 * source.
 */
package com.Brirovo.DaMiYinApp.module.agreement;

import com.Brirovo.DaMiYinApp.module.agreement.bean.AgreementDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AgreementContract {

    interface ViewContract extends BaseView {

        /**
         * type carries the request tag, which selects the field of data to show.
         */
        void showAgreement(@RequestType.Value int type, AgreementDataBean data);
    }

    interface PresenterContract extends BasePresenter2<ViewContract> {

    }

    /**
     * 请求类型
     */
    interface RequestType {

        @Retention(RetentionPolicy.SOURCE)
        @interface Value {

        }
    }

    interface IModel extends IMvpModel {
        void getPromoterProtocolData(int protocolType);

        void getSupplierJoinProtocol();

        void getWithdrawRule();
    }
}
