/*
 * Drives the home screen. loadData turns on the loading state and starts the home request. The
 * callback routes the reply by request id and by the result type that HomeDataRequest chose for
 * parsing: goods data goes to showHomeData and pay items go to showPayItems. Failures show the
 * server message as a toast.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeGoodsServerResult;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomePayServerResult;

public class HomePresenter extends BasePresenter<HomeContract.View2> implements HomeContract.Presenter {

    private String homeFlashKey = "homeflash";
    private String homeCategoriesKey = "homecategories";

    private final HomeDataRequest dataRequest = new HomeDataRequest(this);

    /**
     * [加载远程数据]
     */
    public void loadData() {
        setLoading(true);
        dataRequest.requestData();
    }

    @Override
    public void onSuccess(int requestId, @NonNull BaseServerResult result) {
        super.onSuccess(requestId, result);
        // A reply can arrive after the view has detached. The base handler still runs first, but
        // no view method is called then.
        if (!isViewAttached()) {
            return;
        }
        if (requestId == HomeDataRequest.REQUEST_ID_HOME_DATA) {
            if (result instanceof HomeGoodsServerResult) {
                getView().showHomeData(((HomeGoodsServerResult) result).getData());
            } else if (result instanceof HomePayServerResult) {
                getView().showPayItems(((HomePayServerResult) result).getDataList());
            }
        }
    }

    @Override
    public void onFailure(int requestId, @NonNull BaseServerResult result) {
        super.onFailure(requestId, result);
        if (!isViewAttached()) {
            return;
        }
        showToast(result.getMessage());
    }
}
