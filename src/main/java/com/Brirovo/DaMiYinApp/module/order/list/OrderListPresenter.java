/*
 * Sits between OrderListFragment and OrderListModel: the fragment calls load and action methods,
 * the model sends tagged requests with this presenter as callback, and onSuccess and onFailure
 * route each result back to the view by tag. pageIndex is the paging state shared by refresh and
 * load-more: a first-page load resets it to 1 and every non-empty page advances it, so load-more
 * asks for the page after the last one received.
 */
package com.Brirovo.DaMiYinApp.module.order.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.MessageEvent;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderListServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class OrderListPresenter extends BasePresenter<OrderListContract.OrderListDataView> implements
    OrderListContract.OrderListView {
    
    private final OrderListModel model;
    /**
     * Next page to request; e.g. a reload returning 20 rows leaves it at 2, and an empty later
     * page leaves it unchanged, so the next pull-up asks for the same page.
     */
    private int pageIndex = 1;
    
    public OrderListPresenter() {
        model = new OrderListModel(this);
    }
    
    public void loadOrders(String orderType, String salesmanOrderType, String keyword,
        boolean salesMode) {
        // Reloads show the loading state and reset paging; load-more does neither, so the pull
        // indicator alone shows progress.
        setLoading(true);
        pageIndex = 1;
        model.requestOrderList(pageIndex, orderType, salesmanOrderType, keyword, salesMode);
    }
    
    public void loadMoreOrders(String orderType, String salesmanOrderType, String keyword,
        boolean salesMode) {
        model.requestOrderList(pageIndex, orderType, salesmanOrderType, keyword, salesMode);
    }
    
    /**
     * 刷新供应商订单列表
     */
    public void loadSupplierOrders(String type, String keyword) {
        setLoading(true);
        pageIndex = 1;
        model.requestSupplierOrderList(pageIndex, type, keyword);
    }
    
    /**
     * 加载供应商更多订单
     */
    public void loadMoreSupplierOrders(String type, String keyword) {
        model.requestSupplierOrderList(pageIndex, type, keyword);
    }
    
    public void uploadCertificate(String orderId) {
        setLoading(true);
        model.requestUploadCertificate(orderId);
    }
    
    public void cancelOrder(String orderId) {
        setLoading(true);
        model.requestCancelOrder(orderId);
    }
    
    public void shipOrder(String orderSn) {
        setLoading(true);
        model.requestShipOrder(orderSn);
    }
    
    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        if (!isViewAttached()) {
            return;
        }
        // Cases follow the model's tags: 0 and 4 are first pages, 1 and 5 later pages, 2, 3 and 6
        // order actions.
        switch (requestType) {
            case 0: {
                OrderListServerResult r = (OrderListServerResult) result;
                List<OrderInfoBean> list = r.getData();
                boolean isHaveMessage = r.hasNewMessage();
                // The new-message flag is posted before the view gets the rows; the fragment uses
                // it to set a tab flag.
                EventBus.getDefault().post(new MessageEvent("2", isHaveMessage));
                if (!ListUtils.isEmpty(list)) {
                    pageIndex++;
                }
                getView().onOrdersLoaded(list);
                break;
            }
            case 1: {
                OrderListServerResult r = (OrderListServerResult) result;
                List<OrderInfoBean> list = r.getData();
                // An empty later page shows a toast and returns without touching the view or
                // pageIndex.
                if (ListUtils.isEmpty(list)) {
                    showToast(R.string.order_list_no_more_data);
                    return;
                }
                pageIndex++;
                getView().onOrdersLoadedMore(list);
                break;
            }
            case 4: {// 供应商订单列表
                OrderListServerResult r = (OrderListServerResult) result;
                List<OrderInfoBean> data = r.getData();
                boolean hasNewMessage = r.hasNewMessage();
                EventBus.getDefault().post(new MessageEvent("2",hasNewMessage));
                if (!ListUtils.isEmpty(data)) {
                    pageIndex++;
                }
                getView().onOrdersLoaded(data);
                break;
            }
            case 5: { // 供应商更多订单
                OrderListServerResult r2 = (OrderListServerResult) result;
                List<OrderInfoBean> data = r2.getData();
                if (ListUtils.isEmpty(data)) {
                    showToast(R.string.order_list_no_more_data);
                    return;
                }
                pageIndex++;
                getView().onOrdersLoadedMore(data);
                break;
            }
            
            // Action successes only show the server message; the list reload is done by the
            // fragment's setLoadComplete.
            case 2:
            case 3:
            case 6:
            case 7: {
                String message = result.getMessage();
                showToast2(message);
                break;
            }
            
        }
    }
    
    @Override
    public void onFailure(int requestType, @Nullable BaseServerResult serverResult) {
        super.onFailure(requestType, serverResult);
        switch (requestType) {
            case 0:
            case 4: {// 订单列表
                // A failed list request clears the rows through onOrdersLoaded(null); a failed
                // later page leaves them as they are.
                getView().onOrdersLoaded(null);
                break;
            }
            
            case 2:
            case 3:// 取消订单
            case 6:
            case 7: {
                // serverResult can be null on failure, so the message is shown only when one came
                // back.
                if (serverResult != null) {
                    showToast2(serverResult.getMessage());
                }
                break;
            }
            
        }
    }
}
