/*
 * Pages the customer's log records. loadFirstPage and loadNextPage mark loading and ask
 * CustomerHomeModel for data, and onSuccess turns the tagged reply into showData or appendData on
 * the attached view. pageIndex is the only state kept here; it holds the next page to request.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;

import java.util.List;

/**
 * @description 客户详情页面逻辑处理类
 */

public class CustomerHomePresenter extends BasePresenter<CustomerHomeContract.View2>
        implements CustomerHomeContract.Presenter {
    /**
     * Next page to request; it advances only when a reply has rows.
     */
    private int pageIndex = 1;
    private final CustomerHomeModel model = new CustomerHomeModel(this);

    public void loadFirstPage(String customerId) {
        setLoading(true);
        model.loadFirstPage(customerId);
    }

    public void loadNextPage(String customerId) {
        setLoading(true);
        model.loadPage(pageIndex, customerId);
    }

    @Override
    public void onSuccess(int type, @NonNull BaseServerResult result) {
        super.onSuccess(type, result);
        // Replies that arrive after the view has detached are dropped.
        if (!isViewAttached()) {
            return;
        }
        if (result instanceof DailyRecordListServerResult) {
            List<DailyRecordListInfoDataBean> datas =
                    ((DailyRecordListServerResult) result).getData();
            switch (type) {
                case CustomerHomeConstract.RequestType.InitData:
                    // A first-page reply resets the counter: with rows it becomes 2, so the next
                    // pull-up asks for page 2; with none it stays 1.
                    pageIndex = 1;
                    if (datas != null && !datas.isEmpty()) {
                        pageIndex++;
                    }
                    getView().showData(datas);
                    break;
                case CustomerHomeConstract.RequestType.LoadMore:
                    // For example, pageIndex 2 and a reply of 5 rows moves it to 3; a null or
                    // empty reply leaves it at 2, so the next pull-up asks for page 2 again.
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

        // A failure message is shown only when the server returned a result body.
        if (result != null) {
            showToast2(result.getMessage());
        }

    }
}
