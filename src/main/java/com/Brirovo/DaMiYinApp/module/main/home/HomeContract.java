/*
 * Defines what the home screen and its presenter exchange: the presenter binds to a View2, which
 * is given either the home goods data or a list of pay items.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeGoodsDataBean;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomePayItemDataBean;

import java.util.List;

public class HomeContract {
    interface Presenter extends BasePresenter2<View2> {
    }

    public interface View2 extends BaseView {
        void showHomeData(HomeGoodsDataBean data);
        void showPayItems(List<HomePayItemDataBean> dataBeans);
    }
}
