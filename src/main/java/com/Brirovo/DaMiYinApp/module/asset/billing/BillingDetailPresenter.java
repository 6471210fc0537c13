/*
 * Keeps the page counter between the fragment's load calls and the model's replies. loadFirstPage
 * shows loading and resets to page 1; loadNextPage requests whatever page the counter holds, and
 * each non-empty reply advances the counter. Example: the first page returns rows, so pageNo
 * becomes 2 and a pull-up asks for page 2; if that page is empty, pageNo stays 2 and the next
 * pull-up asks for it again.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailListServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.List;

public class BillingDetailPresenter extends BasePresenter<BillingDetailContract.View2>
        implements BillingDetailContract.Presenter  {

    private final BillingDetailModel model;
    private int pageNo = 1;
    public BillingDetailPresenter() {
        this.model = new BillingDetailModel(this);
    }

    public void loadFirstPage(String type, String keyword) {
        setLoading(true);
        pageNo = 1;
        model.requestList(1, type, keyword);
    }

    public void loadNextPage(String type, String keyword) {
        model.requestList(pageNo, type, keyword);
    }

    @Override
    public void onSuccess(int type, @NonNull BaseServerResult result) {
        super.onSuccess(type, result);
        // Replies that arrive after the view is detached are dropped once the base handling has
        // run.
        if (!isViewAttached()) {
            return;
        }
        if (result instanceof BillingDetailListServerResult) {
            BillingDetailListServerResult listResult = (BillingDetailListServerResult) result;
            List<BillingDetailDataBean> dataList = listResult.getDataList();
            // Only a non-empty page advances the counter, so an empty page is requested again on
            // the next pull.
            if (!ListUtils.isEmpty(dataList)) {
                pageNo++;
            }
            // 0: first page, 1: next page
            switch (type) {
                case BillingCenterContract.RequestType.LoadInitData:
                    getView().setData(dataList);
                    break;
                case BillingCenterContract.RequestType.LoadMoreData:
                    getView().appendData(dataList);
                    break;
            }
        }
    }

    @Override
    public void onFailure(int type, @Nullable BaseServerResult result) {
        super.onFailure(type, result);
        // A null result carries no message, so no toast is shown for it.
        if (result != null) {
            showToast2(result.getMessage());
        }
    }
}
