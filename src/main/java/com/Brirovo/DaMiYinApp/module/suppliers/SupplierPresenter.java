/*
 * Drives supplier list paging and order submissions between the view and SupplierModel, which
 * reports back through onSuccess and onFailure with the request code it was given. pageIndex is
 * shared state: loadFirstPage resets it to 1, each successful non-empty page moves it forward, and
 * loadNextPage requests whatever value it holds. Replies are dropped when no view is attached.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.Map;

public class SupplierPresenter extends BasePresenter<SuppliersContract.View2> implements SuppliersContract.Presenter {


    /**
     * Next page to request; it starts at 1 and is changed by setPageIndex, loadFirstPage and each
     * non-empty page reply.
     */
    private int pageIndex = 1;
    private final SupplierModel model;

    SupplierPresenter() {
        model = new SupplierModel(this);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    // request codes: 0 first page, 1 later pages, 2 ordered list, 3 custom order, 4 bargaining
    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        if (!isViewAttached()) {
            return;
        }
        // Example: a first page that returns ten prices moves pageIndex to 2 and calls
        // onSuppliersLoaded; an empty later page leaves pageIndex unchanged, so the next
        // loadNextPage asks for the same page again.
        switch (requestCode) {
            case 1:
                SuppliersPriceDataBean data = ((SelectingSuppliersServerResult) result).getData();
                if (null != data) {
                    if (!ListUtils.isEmpty(data.getSupplier_prices())) {
                        pageIndex++;
                    }
                    getView().onSuppliersAppended(data);
                } else {
                    // A later-page reply without a data block is still passed on, as null.
                    getView().onSuppliersAppended(null);
                }
                break;
            case 0:
                // The first-page result is passed to the view even when it is null or its price
                // list is empty.
                SuppliersPriceDataBean data1 = ((SelectingSuppliersServerResult) result).getData();
                if (null != data1 && !ListUtils.isEmpty(data1.getSupplier_prices())) {
                    pageIndex++;
                }
                getView().onSuppliersLoaded(data1);
                break;
            case 3:
                getView().onCustomPriceOrdered(((CustomPriceOrderDataSeverResult) result).getData());
                break;
            case 2:
                getView().onDiscussPriceOrdered(((DiscussPriceOrderedServerResult) result).getData());
                break;
            case 4:
                getView().onDiscussPriceSubmitted((DiscussPriceSubmitServerResult) result);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        if (!isViewAttached()) {
            return;
        }
        // A failed bargaining submit still reaches the view when the body is a
        // DiscussPriceSubmitServerResult; after that, any non-null result has its message shown as
        // a toast.
        if (requestCode == 4 && result instanceof DiscussPriceSubmitServerResult) {
            getView().onDiscussPriceSubmitted((DiscussPriceSubmitServerResult) result);
        }
        if (null != result) {
            showToast2(result.getMessage());
        }
    }

    public void submitBargaining(Map<String, Object> requestParams) {
        setLoading(true);
        model.requestBargaining(requestParams);
    }

    public void submitCustomOrder(Map<String, Object> requestParams) {
        setLoading(true);
        model.requestCustomOrder(requestParams);
    }

    public void loadFirstPage(Map<String, Object> requestParams) {
        setLoading(true);
        pageIndex = 1;
        model.loadSuppliers(pageIndex, requestParams);

    }

    public void loadNextPage(Map<String, Object> requestParams) {
        // Unlike the other requests, this one does not set the loading state.
        model.loadSuppliers(pageIndex, requestParams);

    }

    public void loadOrderedList(Map<String, Object> params) {
        setLoading(true);
        model.requestOrderedList(params);
    }
}
