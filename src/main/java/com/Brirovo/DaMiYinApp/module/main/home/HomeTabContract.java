/*
 * Declares the home tab's MVP contract. The view receives carousel, category and
 * supplier-statistic data, while the presenter and the model each expose one loader for each of
 * these data sets.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategoryInfoDataBean;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCarouselDataBean;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeSupplierStaticDataBean;

import java.util.List;

public class HomeTabContract {

    /**
     * Three distinct action codes, 0 to 2, one for each loader declared below.
     */
    interface RequestType {
        int LoadCarouselData = 0;
        int LoadCategoryData = 1;
        int LoadSupplierStatisticData = 2;
    }

    interface IView extends IMvpView {

        void initCarouseData(List<HomeCarouselDataBean> dataBeans);

        void initCategoryData(List<CategoryInfoDataBean> dataBeans);

        void initSupplierStaticData(HomeSupplierStaticDataBean dataBean);

    }

    interface IPresenter extends IMvpPresenter<IView> {

        void loadCarouselData();

        void loadCategoryData();

        void loadSupplierStatisticData();

    }

    interface IModel extends IMvpModel {

        void loadCarouselData();

        void loadCategoryData();

        void loadSupplierStatisticData();

    }

}
