/*
 * Drives the balance screen's data. refresh fires the user-record request through
 * BalanceDataLoader, and each loaded MyTabInfoDataBean is saved through MyTabPresenterImpl and
 * then handed to the view's showInfo.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.mytab.MyTabPresenterImpl;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;

public class BalancePresenter extends BasePresenter<BalanceContract.BalanceView>
        implements BalanceContract.BalancePresenter {

    private final BalanceDataLoader loader;

    /**
     * Used only to store each loaded bean through saveMyTabInfo.
     */
    private final MyTabPresenterImpl tabInfoCache = new MyTabPresenterImpl();

    public BalancePresenter() {
        // Passes itself as the RequestCallback, so responses come back to onSuccess and onFailure
        // here.
        this.loader = new BalanceDataLoader(this);
    }

    public void refresh(boolean showLoading) {
        setLoading(showLoading);
        loader.requestUserRecord();
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        // Nothing is saved or shown while the view is detached. Case 0 is the request id that
        // BalanceDataLoader uses.
        if(!isViewAttached()) return;
        switch (requestCode) {
            case 0:
                MyTabInfoDataBean data = ((MyTabInfoServerResult) result).getData();
                tabInfoCache.saveMyTabInfo(data);
                getView().showInfo(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult data) {
        super.onFailure(requestCode, data);
        // Without a result object there is no message, so no toast is shown.
        if(data != null){
            showToast2(data.getMessage());
        }
    }
}
