/*
 * Pages the customer list: loadFirstPage resets the page counter and asks the
 * CustomerListPresenter2 instance for page one, loadNextPage asks it for the counted page, and
 * onSuccess routes each reply to the attached view. A reply of type 0 replaces the list and a
 * reply of type 1 appends to it.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerListServerResult;

import java.util.List;

public class CustomerListPresenter extends BasePresenter<CustomerListContract.View2>
        implements CustomerListContract.Presenter {
    /**
     * Next page to request; it is reset to 1 by each first-page load and advanced only when a
     * reply has rows. For example, a non-empty first page moves it from 1 to 2, so the next
     * pull-up requests page 2.
     */
    private int pageIndex = 1;

    /**
     * Performs the requests; it is given this presenter when it is built.
     */
    private final CustomerListPresenter2 model = new CustomerListPresenter2(this);


    public void loadFirstPage(@CustomerListContract.LoadType.Values int id, String searchKey) {
        setLoading(true);
        pageIndex = 1;
        model.loadFirstPage(id, searchKey);
    }

    public void loadNextPage(@CustomerListContract.LoadType.Values int id, String searchKey) {
        // Sends pageIndex as it stands; the counter moves only when a reply arrives, so two quick
        // pulls ask for the same page.
        model.loadPage(id, searchKey, pageIndex);
    }

    @Override
    public void onSuccess(int type, @NonNull BaseServerResult result) {
        super.onSuccess(type, result);
        // Replies that arrive after the view has detached are ignored.
        if (!isViewAttached()) {
            return;
        }
        if (result instanceof CustomerListServerResult) {
            CustomerListServerResult listResult = (CustomerListServerResult) result;
            List<CustomerInfoDataBean> datas = listResult.getDatas();
            switch (type) {
                case 0:
                    if (datas != null && !datas.isEmpty()) {
                        pageIndex++;
                    }
                    getView().showData(datas);
                    break;
                case 1:
                    if (datas != null && !datas.isEmpty()) {
                        pageIndex++;
                    }
                    getView().appendData(datas);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailure(int type, @Nullable BaseServerResult result) {
        super.onFailure(type, result);
        if (!isViewAttached()) {
            return;
        }

        // A failure without a result body shows nothing.
        if (result != null) {
            showToast2(result.getMessage());
        }
    }
}
