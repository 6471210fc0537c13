/*
 * Drives paging for the share history screen. refresh starts over at page 1 and loadMore asks for
 * the page held in mPage. A reply that has records moves mPage on by one, while an empty reply
 * leaves it, so the next pull asks for the same page again. Results and errors are passed to the
 * view only while it is attached.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderListSeverResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.List;
import java.util.Objects;

public class ShareHistoryPresenter extends BasePresenter<ShareHistoryContract.ShareHistoryView>
        implements ShareHistoryContract.ShareHistoryPresenterContract {

    private ShareHistoryModel model;

    public ShareHistoryPresenter() {
        model = new ShareHistoryModel(this);
    }

    public void refresh(String queryId) {
        setLoading(true);
        // After a first page with records, mPage is 2, so the next loadMore asks for page 2.
        mPage = 1;
        model.requestPage(mPage, queryId);
    }

    /**
     * If the first page came back empty, mPage is still 1, so this asks for page 1 again; it is
     * then tagged as a first load and replaces the list.
     */
    public void loadMore(String queryId) {
        model.requestPage(mPage, queryId);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // A reply that arrives after the view is gone is dropped.
        if (!isViewAttached()) return;
        switch (action) {
            case ShareHistoryContract.RequestType.LoadMoreShareHistoryData:
                List<CustomPriceOrderDataBean> appendDataList = ((CustomPriceOrderListSeverResult)result).getDataList();
                if (!ListUtils.isEmpty(appendDataList)) mPage++;
                getView().appendData(appendDataList);
                break;
            case ShareHistoryContract.RequestType.InitShareHistoryData:
                List<CustomPriceOrderDataBean> initDataList = ((CustomPriceOrderListSeverResult)result).getDataList();
                if (!ListUtils.isEmpty(initDataList)) {
                    mPage++;
                }
                getView().initData(initDataList);
                break;
        }
    }

    @Override
    public void onFailure(int action, @Nullable BaseServerResult result) {
        super.onFailure(action, result);

        if (!isViewAttached()) return;
        switch (action) {
            case ShareHistoryContract.RequestType.InitShareHistoryData:
                // A failed first load clears the list and shows the no-data view; a failed later
                // page keeps the rows already shown.
                getView().initData(null);
                break;
        }
        // A failure without a result body shows no toast.
        if (Objects.nonNull(result)) {
            showToast2(result.getMessage());
        }
    }
}
