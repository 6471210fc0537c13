/*
 * Drives paged loading of a user's new customers for one month. It asks NewCustomerService for a
 * page and forwards the parsed rows to the attached view, either as a fresh table or as extra
 * rows. The current page number is shared between the load calls and the success handling.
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

public class NewCustomerPresenter extends BasePresenter<NewCustomerContract.IView>
        implements NewCustomerContract.IPresenter {

    private final NewCustomerService mService;
    /**
     * The next page to request; it starts at 1 and advances only after a non-empty page arrives.
     */
    private int mPage = 1;

    public NewCustomerPresenter() {
        mService = new NewCustomerService(this);
    }

    @Override
    public void loadInitNewCustomerData(String userId, String time) {
        setNeedShowLoading(true);
        mPage = 1;
        mService.loadNewCustomerData(userId, mPage, time);
    }

    @Override
    public void loadMoreNewCustomerData(String userId, String time) {
        // Reuses mPage as the last success left it: after page 1 returns rows, mPage is 2 and page
        // 2 is requested. While mPage is still 1, the service tags the request as an initial load,
        // so its rows go to initTableData.
        mService.loadNewCustomerData(userId, mPage, time);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        if (!isViewAttached()) {
            return;
        }
        if (result instanceof NewCustomerServerResult) {
            List<NewCustomerInfoBean> dataList =
                    ((NewCustomerServerResult) result).getDataList();
            // An empty page leaves mPage unchanged, so the next load-more asks for the same page
            // again.
            if (!ListUtils.isEmpty(dataList)) {
                mPage++;
            }
            switch (requestType) {
                case NewCustomerContract.RequestType.LoadInitNewCustomerData:
                    // 更新表格数据
                    getView().initTableData(dataList);
                    break;
                case NewCustomerContract.RequestType.LoadMorNewCustomerData:
                    // 加载更多数据
                    getView().initMoreTableData(dataList);
                    break;
            }
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
