/*
 * Drives paged loading of principal and contact lists for the selection screen. Init calls request
 * page 1 and next calls request mPage. The web service answers through onSuccess or onError with
 * the action code of the request. While the view is attached, SettingTargetServerResult replies
 * are forwarded to it: init replies replace the list and next replies append to it, for both
 * principals and contacts. An error reply with a result shows its message as a toast.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SettingTargetServerResult;

import java.util.List;

public class DetailItemSelectPresenter extends BasePresenter<DetailItemSelectContract.IView> implements DetailItemSelectContract.IPresenter {
    /**
     * Next page to request. It starts at 1, is reset by each init reply, and grows by one for each
     * non-empty reply. The principal and contacts requests share it.
     */
    private int mPage = 1;
    /**
     * The service gets this presenter as its callback, so every post it makes ends in onSuccess or
     * onError below.
     */
    private final DetailItemSelectWebService mService = new DetailItemSelectWebService(this);

    @Override
    public void loadPrincipalDataInit() {
        mService.loadPrincipalData(false,1);
    }

    @Override
    public void loadPrincipalDataNext() {
        // After an init reply with rows, mPage is 2, so this asks for page 2; a non-empty reply
        // raises it to 3. An empty reply leaves it at 2, so a later call asks for page 2 again.
        mService.loadPrincipalData(true,mPage);
    }

    @Override
    public void loadContactsDataInit(String customerId) {
        mService.loadContactsData(customerId,false,1);
    }

    @Override
    public void loadContactsDataNext(String customerId) {
        mService.loadContactsData(customerId,true,mPage);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Nothing reaches the view once it is detached, or when the reply is of a different result
        // type.
        if(isViewAttached()&&result instanceof SettingTargetServerResult){
            final List<SalesmanUserInfoDataBean> datas = ((SettingTargetServerResult) result).getSalesmanInfo();
            switch (action) {
                case DetailItemSelectContract.RequestType.PrincipalInit:
                case DetailItemSelectContract.RequestType.ContactsInit:
                    // A non-empty first page means the next request is page 2; an empty one keeps
                    // page 1.
                    mPage = (datas != null && !datas.isEmpty()) ? 2 : 1;
                    getView().initPrincipalData(datas);
                    break;
                case DetailItemSelectContract.RequestType.PrincipalNext:
                case DetailItemSelectContract.RequestType.ContactsNext:
                    if (datas != null && !datas.isEmpty()) {
                        mPage++;
                    }
                    getView().loadNextPrincipalData(datas);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        if (isViewAttached() && result != null) {
            // A null result carries no message, so no toast appears.
            showToast(result.getMessage());
        }
    }


}
