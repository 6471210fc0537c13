/*
 * Contracts for the asset screen. AssetView and AssetPresenter join AssetDetailActivity to
 * AssetPresenterImpl. The IView, IPresenter and IModel set describes the same asset-detail load
 * split into view, presenter and model roles.
 */
package com.Brirovo.DaMiYinApp.module.asset;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class AssetContract {

    interface AssetView extends BaseView{
        void showInfo(MyTabInfoDataBean data);
    }

    interface AssetPresenter extends BasePresenter2<AssetView>{

    }

    /**
     * Request codes for the asset screen; getAssetDetailData (0) is the tag AssetRequest sends
     * with its post.
     */
    interface RequestType {
        int getAssetDetailData = 0;
    }

    interface IView extends IMvpView {
        void initAssetData(AssetDetailDataBean data);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getAssetDetailData();
    }

    interface IModel extends IMvpModel {
        void getAssetDetailData();
    }
}
