/*
 * Loads pages of discuss-price orders and sends order actions through DiscussPriceApi, then routes
 * each reply by its request type back to the list view. loadOrderList keeps the page number and
 * refresh flag in fields, and onSuccess and onFailure read them when the reply arrives. This is
 * how the page count rolls back by one when a later page is empty or fails. List replies also post
 * a MessageEvent with the new-message flag. Successful price submissions post a SimpleEvent, which
 * the fragment answers by reloading.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.MessageEvent;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceApi;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;
import com.Brirovo.DaMiYinApp.util.ToastUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DiscussPriceOrderListPresenter extends BasePresenter<DiscussPriceOrderListContract.DiscussPriceOrderListView> implements
        DiscussPriceOrderListContract.OrderListPresenter {
    /**
     * Created with this presenter as its callback, so replies come back to onSuccess and
     * onFailure.
     */
    private DiscussPriceApi orderModel;
    private boolean isRefresh; // true represents refreshing, otherwise loading page
    /**
     * The page last requested; it is 1 after a refresh.
     */
    private int pageIndex = 1;

    public DiscussPriceOrderListPresenter() {
        orderModel = new DiscussPriceApi(this);
    }

    @Override
    public void onSuccess(int type, @NonNull BaseServerResult response) {
        super.onSuccess(type, response);
        // Replies that arrive after the view detaches are dropped.
        if (!isViewAttached()) return;

        switch (type) {
            case 0:
                // A type 0 success only shows the server's message.
                showToast2(response.getMessage());
                break;

            case 1:
                getView().onOrderedResult((DiscussPriceOrderedServerResult) response);
                break;

            default:
                if (response instanceof DiscussPriceOrderServerResult) {
                    DiscussPriceOrderServerResult result = (DiscussPriceOrderServerResult) response;
                    List<DiscussPriceOrderDataBean> orderList = result.getOrderList();
                    boolean hasNewMessage = result.hasNewMessage();
                    // Posted on every list reply, empty or not, with the server's new-message
                    // flag.
                    EventBus.getDefault().post(new MessageEvent("1", hasNewMessage));

                    if (orderList == null || orderList.size() == 0) {
                        // An empty first page clears the list. An empty later page keeps the rows,
                        // shows a toast and rolls pageIndex back. For example, an empty page 3
                        // leaves pageIndex at 2, so the next pull-up asks for page 3 again.
                        if (pageIndex == 1) {
                            getView().loadPreviousPage();
                        } else {
                            ToastUtils.showShortToast(AppConfig.context, "没有更多信息了");
                            pageIndex--;
                        }
                    } else {
                        // isRefresh is the flag from the most recent loadOrderList call.
                        getView().showOrderList(isRefresh, result.getOrderList());
                    }
                } else if (response instanceof DiscussPriceSubmitServerResult) {
                    EventBus.getDefault().post(new SimpleEvent());
                    showToast(R.string.discuss_price_success);
                }
                break;
        }
    } // end of onSuccess(...)

    @Override
    public void onFailure(int type, @Nullable BaseServerResult response) {
        super.onFailure(type, response);
        if(!isViewAttached()) return;

        switch (type) {
            case 0:
            case 1:
                // For types 0 and 1, a failure that carries ordered data opens the prompt dialog.
                // Any other non-null failure reloads page one and shows the message, and a null
                // response does nothing here.
                if (response instanceof DiscussPriceOrderedServerResult && ((DiscussPriceOrderedServerResult) (response)).getData() != null) {
                    getView().showOrderedData(((DiscussPriceOrderedServerResult) (response)).getData());
                } else {
                    if (response != null) {
                        getView().loadNextPage();
                        showToast2(response.getMessage());
                    }
                }
                break;

            default:
                if(response instanceof DiscussPriceSubmitServerResult) {
                    showToast2(response.getMessage());
                } else {
                    // A failed first page clears the list. A failed later page rolls pageIndex
                    // back, with a toast only when a response exists.
                    if(pageIndex == 1) {
                        if (isViewAttached()) {
                            getView().loadPreviousPage();
                        }
                    } else {
                        if(response != null) {
                            ToastUtils.showShortToast(AppConfig.context, "没有更多信息了");
                        }
                        pageIndex--;
                    }

                }


                break;
        }

    } // end for onFailure(...)

    public void loadOrderList(@NonNull String orderFilter, boolean isRefresh, String keyword) {
        // Nothing is requested while the app-wide flag is false.
        if(!AppConfig.isAppInForeground) return;

        this.isRefresh = isRefresh;
        // A refresh restarts at page 1 and shows loading. A load-more increments the page first,
        // so after a refresh and two pull-ups, page 3 is requested.
        if(isRefresh) {
            pageIndex = 1;
            setLoading(true);

        } else {
            ++pageIndex;
        }
        orderModel.requestDemandList(orderFilter, pageIndex, keyword);
    }

    public void submitBargainPrice(Map<String, Object> params) {
        setLoading(true);
        orderModel.submitBargainLog(params);
    }

    /**
     * Loads one tab of the order list without a search keyword.
     */
    public void loadOrderListData(@NonNull String loadType, boolean isRefresh) {
        loadOrderList(loadType, isRefresh, null);
    }

    /**
     * Sends a price discussion (a bargain log), as submitBargainPrice does.
     */
    public void submitDiscussPrice(Map<String, Object> params) {
        submitBargainPrice(params);
    }

    /**
     * actionType is passed through unchanged; the fragment sends 1 or 2 depending on the user's
     * role.
     */
    public void confirmOrderStatus(String xqid, int actionType) {
        setLoading(true);
        orderModel.cancelDemand(xqid, actionType);
    }

    /**
     * yjid may be null, since the fragment passes null for orders that are not discuss-price
     * orders.
     */
    public void placeOrder(String xqid, String yjid) {
        setLoading(true);
        orderModel.checkDemandOrder(xqid, yjid);
    }

} // end class of DiscussPriceOrderListPresenter ==============================================
