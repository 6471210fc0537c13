/*
 * Drives paged loading for the new-customer screen. refresh sets loading and resets pageNo to 1
 * before requesting, while loadMore requests the current pageNo unchanged. The model is built with
 * this presenter as its callback, so onSuccess receives each page tagged 0 or 1 and forwards it to
 * the view's show or append method. pageNo moves forward only when a page returns rows, so after
 * an empty page the next loadMore asks for the same page again.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerInfoBean;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.List;

public class MonthNewCustomerPresenter extends BasePresenter<MonthNewCustomerContract.ContractView>
        implements MonthNewCustomerContract.ContractPresenter {
    private final MonthNewCustomerModel model;
    /**
     * The next page to request. For example, a refresh that returns rows leaves it at 2, so the
     * following loadMore asks for page 2.
     */
    private int pageNo = 1;

    public MonthNewCustomerPresenter() {
        model = new MonthNewCustomerModel(this);
    }

    public void refresh(String userId, String time) {
        setLoading(true);
        pageNo = 1;
        model.requestPage(userId, pageNo, time);
    }

    public void loadMore(String userId, String time) {
        model.requestPage(userId, pageNo, time);
    }

    @Override
    public void onSuccess(int code, @NonNull BaseServerResult result) {
        super.onSuccess(code, result);
        // After the base handling, results that arrive once the view is detached are dropped.
        if (!isViewAttached())
            return;

        if (result instanceof NewCustomerServerResult) {
            List<NewCustomerInfoBean> customers = ((NewCustomerServerResult) result).getDataList();
            if (!ListUtils.isEmpty(customers)) {
                // The page counter moves forward for both tags before dispatch, so a non-empty
                // refresh result also moves it past page 1.
                pageNo += 1;
            }

            // 0: first page (refresh), 1: following pages (load more)
            switch (code) {
                case 0:
                    getView().showCustomers(customers);
                    break;
                case 1:
                    getView().appendCustomers(customers);
                    break;
            }
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        // A toast appears only when the server returned a result object; a null result only gets
        // the base failure handling.
        if (result != null)
            showToast2(result.getMessage());
    }
}
