/*
 * Loads salesmen or a customer's contacts page by page and passes them to the view. The four load
 * methods hand a page number to SalesmanRequester, which tags the request. onSuccess reads that
 * tag to either replace the list with a first page or append a later one. Both lists share pageNo,
 * the next page to request.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SettingTargetServerResult;

import java.util.List;

public class SalesmanPresenter extends BasePresenter<DetailItemSelectContract.SelectView> implements DetailItemSelectContract.SelectPresenter {
    /**
     * Next page to request; it moves forward only when a page returns rows.
     */
    private int pageNo = 1;
    private final SalesmanRequester requester;

    public SalesmanPresenter() {
        requester = new SalesmanRequester(this);
    }

    public void loadFirstPage() {
        // A first page is requested as page 1 whatever pageNo holds; onSuccess resets pageNo once
        // the reply arrives.
        requester.requestSalesmen(false, 1);
    }

    public void loadNextPage() {
        requester.requestSalesmen(true, pageNo);
    }

    public void loadFirstContacts(String customerId) {
        requester.requestContacts(customerId,false, 1);
    }

    public void loadNextContacts(String customerId) {
        requester.requestContacts(customerId,true, pageNo);
    }

    @Override
    public void onSuccess(int requestTag, @NonNull BaseServerResult result) {
        super.onSuccess(requestTag, result);
        // Results that arrive after the view has detached are dropped.
        if (!isViewAttached()) {
            return;
        }
        if (result instanceof SettingTargetServerResult) {
            SettingTargetServerResult targetResult = (SettingTargetServerResult) result;
            List<SalesmanUserInfoDataBean> salesmen = targetResult.getSalesmanInfo();
            // tags: 0/2 first page of salesmen/contacts, 1/3 next page of salesmen/contacts
            switch (requestTag) {
                case DetailItemSelectContract.RequestType.PrincipalInit:
                case DetailItemSelectContract.RequestType.ContactsInit:
                    // the first page was loaded again, so paging restarts after it
                    pageNo = 1;
                    if (salesmen != null && !salesmen.isEmpty()) {
                        pageNo++;
                    }
                    getView().showSalesmen(salesmen);
                    break;
                case DetailItemSelectContract.RequestType.PrincipalNext:
                case DetailItemSelectContract.RequestType.ContactsNext:
                    // Example: page one returns rows, so pageNo becomes 2; page two returns rows,
                    // so 3; page three is empty, so pageNo stays 3 and the next pull-up asks for
                    // page 3 again.
                    if (salesmen != null && !salesmen.isEmpty()) {
                        pageNo++;
                    }
                    getView().appendSalesmen(salesmen);
                    break;
            }
        }
    }

    @Override
    public void onFailure(int requestTag, @Nullable BaseServerResult serverResult) {
        super.onFailure(requestTag, serverResult);
        if (!isViewAttached()) {
            return;
        }
        // A failure is shown as a toast only when a server result is present; a null result shows
        // nothing here.
        if (serverResult != null) {
            showToast2(serverResult.getMessage());
        }
    }
}
