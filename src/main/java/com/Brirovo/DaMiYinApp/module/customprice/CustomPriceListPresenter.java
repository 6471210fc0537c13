/*
 * Coordinates the custom price order list and its per-order actions, using a list model for paging
 * and a detail model for check, close and delete requests. pageIndex holds the next page to ask
 * for: refresh resets it to 1, and every list reply with rows moves it forward. onSuccess
 * dispatches on the request type: first page to showRefreshedOrders, later pages to
 * showMoreOrders, and an order submit to showOrderDetail. Failures of the first page or of a
 * submit reach the view with null data, while other failures show the server message as a toast.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderListSeverResult;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceDetailModel;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceOrderContract;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.List;

public class CustomPriceListPresenter extends BasePresenter<CustomPriceContract.CustomPriceContractView>
        implements CustomPriceContract.CustomPriceContractPresenter {

    /**
     * Both models report back to this presenter, so their replies share one onSuccess and one
     * onFailure and are told apart only by type.
     */
    private CustomPriceListModel listModel;
    private CustomPriceDetailModel detailModel;
    /**
     * Next page to request; starts at 1 and is advanced in onSuccess only.
     */
    private int pageIndex = 1;

    public CustomPriceListPresenter() {
        listModel = new CustomPriceListModel(this);
        detailModel = new CustomPriceDetailModel(this);
    }

    public void refreshOrders(String state) {
        // Refresh loads nothing while the app is in the background, and no loading state is set;
        // only the pull indicator is stopped, as a page-1 reply would.
        if (!AppConfig.isAppInForeground) {
            setLoadComplete(0, false);
            return;
        }
        setLoading(true);
        // Reset before the request so the model tags it as the first page.
        pageIndex = 1;
        listModel.requestOrderList(state, pageIndex);
    }

    public void loadMoreOrders(String state) {
        // If nothing has loaded yet, pageIndex is still 1, so the model tags this call as a first
        // page and its reply replaces the list rather than adding to it.
        listModel.requestOrderList(state, pageIndex);
    }

    public void updateOrderPrice(String orderId, String paymentPlat) {
        // Each order action sets the loading state before handing the order id to the detail
        // model.
        setLoading(true);
        detailModel.requestCheckOrder(orderId, paymentPlat);
    }

    public void closeOrder(String orderId) {
        setLoading(true);
        detailModel.requestCloseOrder(orderId);
    }

    public void deleteOrder(String orderId) {
        setLoading(true);
        detailModel.requestDeleteOrder(orderId);
    }

    @Override
    public void onSuccess(int type, @NonNull BaseServerResult result) {
        super.onSuccess(type, result);
        if (!isViewAttached()) {
            return;
        }
        List<CustomPriceOrderDataBean> orderBeanList;
        switch (type) {
            case CustomPriceListContract.RequestType.InitCustomOrderList:  // 第一页
                // The cast assumes this tag only arrives with an order list result.
                CustomPriceOrderListSeverResult firstResult = (CustomPriceOrderListSeverResult) result;
                orderBeanList = firstResult.getDataList();
                // Both list cases advance pageIndex only when the page has rows, so after an empty
                // page the same page is asked for again.
                if (!ListUtils.isEmpty(orderBeanList)) {
                    pageIndex++;
                }
                getView().showRefreshedOrders(orderBeanList);
                break;
            case CustomPriceListContract.RequestType.LoadMoreCustomOrderList:  // 加载更多
                CustomPriceOrderListSeverResult orderListSeverResult = (CustomPriceOrderListSeverResult) result;
                orderBeanList = orderListSeverResult.getDataList();
                if (!ListUtils.isEmpty(orderBeanList)) {
                    pageIndex++;
                }
                getView().showMoreOrders(orderBeanList);
                break;
            case CustomPriceOrderContract.RequestType.SubmitCustomPriceOrder:
                DiscussPriceOrderedServerResult checkResult = (DiscussPriceOrderedServerResult) result;
                // The server message is passed along with the data, so the view can show it next
                // to the detail.
                getView().showOrderDetail(checkResult.getData(), result.getMessage());
                break;
        }
    }

    @Override
    public void onFailure(int type, @Nullable BaseServerResult result) {
        super.onFailure(type, result);
        if (!isViewAttached()) {
            return;
        }
        switch (type) {
            case CustomPriceListContract.RequestType.InitCustomOrderList:
                // The view receives null for a failed first page; load-more failures fall to the
                // default case and only toast.
                getView().showRefreshedOrders(null);
                break;
            case CustomPriceOrderContract.RequestType.SubmitCustomPriceOrder:
                // A null result gives an empty message rather than null.
                getView().showOrderDetail(null, result == null ? "" : result.getMessage());
                break;
            default:
                if (result != null) {
                    showToast2(result.getMessage());
                }
                break;
        }
    }
}
