/*
 * Groups the three roles of the supplier price-discussion submit: the view receives the server
 * result, and the presenter and the model each expose submitDiscussPrice with a request parameter
 * map.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceSubmitServerResult;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.Map;

public class SelectSupliersContract {
    interface IView extends IMvpView {

        void onSubmitDiscussPriceResult(DiscussPriceSubmitServerResult serverResult);
    }

    interface IPresenter extends IMvpPresenter<IView> {

        void submitDiscussPrice(Map<String, Object> params);
    }

    interface IModel extends IMvpModel {

        void submitDiscussPrice(Map<String, Object> params);
    }
}
