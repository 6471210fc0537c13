package com.Brirovo.DaMiYinApp.module.asset;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;

/**
 * Contract between the asset screen and its presenter, which delivers the user record.
 */
public class AssetContract {

    interface AssetView extends BaseView{
        void showInfo(MyTabInfoDataBean data);
    }

    interface AssetPresenter extends BasePresenter2{

    }



}
