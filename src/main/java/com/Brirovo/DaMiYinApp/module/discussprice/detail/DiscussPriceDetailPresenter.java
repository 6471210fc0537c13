/*
 * Presents a discuss-price order detail. Each public request method turns the loading state on and
 * hands the call to the single DiscussPriceApi, which is built with this presenter as its
 * callback. Responses come back through onSuccess or onFailure. Each of those runs the base
 * handling first and returns early when no view is attached. It then picks the view update from
 * the runtime type of the result, so every request shares one callback path.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.GoodsDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceApi;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;

import java.util.List;
import java.util.Map;

public class DiscussPriceDetailPresenter extends BasePresenter<DiscussPriceDetailContract.View2>
        implements DiscussPriceDetailContract.Presenter {

    private final DiscussPriceApi model;

    public DiscussPriceDetailPresenter() {
        this.model = new DiscussPriceApi(this);
    }

    @Override
    public void onSuccess(int what, @NonNull BaseServerResult result) {
        super.onSuccess(what, result);
        if (!isViewAttached()) {
            return;
        }
        // For an order-detail result, the first order in the list drives everything. It feeds
        // showOrderDetail, then the goods list only when that list is non-null and non-empty, then
        // the negotiation records only when the order's isNegotiationRecord flag is true.
        if (result instanceof DiscussPriceOrderServerResult) {
            DiscussPriceOrderServerResult orderServerResult = (DiscussPriceOrderServerResult) result;
            List<GoodsDataBean> orderGoodsList = orderServerResult.getOrderList().get(0).getGoodslist();
            getView().showOrderDetail(orderServerResult.getOrderList().get(0));
            if (null != orderGoodsList && orderGoodsList.size() > 0) {
                getView().showGoodsList(orderGoodsList);
            }

            if (orderServerResult.getOrderList().get(0).isNegotiationRecord()) {
                List<DiscussPriceRecordBean> orderRecord = orderServerResult.getOrderList().get(0).getYjlog();
                getView().showNegotiationRecords(orderRecord);
            }
        } else if (result instanceof DiscussPriceSubmitServerResult) {
            showToast2(result.getMessage());
            getView().onSubmitFinished();
        } else if (result instanceof DiscussPriceOrderedServerResult) {
            getView().showOrderedData(((DiscussPriceOrderedServerResult) result).getData());
        } else if (result instanceof CommonServerResult) {
            showToast2(result.getMessage());
            getView().onSubmitFinished();
        }
    }

    @Override
    public void onFailure(int what, @Nullable BaseServerResult result) {
        super.onFailure(what, result);
        if (!isViewAttached()) {
            return;
        }
        // A failed ordered-data result that still carries data is shown as ordered detail and
        // handling stops there, with no toast.
        if (result instanceof DiscussPriceOrderedServerResult) {
            final DiscussPriceOrderedServerResult orderedServerResult = (DiscussPriceOrderedServerResult) result;
            if (null != orderedServerResult.getData()) {
                getView().showOrderedDetail(orderedServerResult.getData());
                return;
            }
        }
        if (null != result) {
            // A request reported with what equal to 100 skips onSubmitFinished but still toasts
            // the message. A null result does neither.
            if (what != 100) {
                getView().onSubmitFinished();
            }
            showToast2(result.getMessage());
        }
    }

    public void loadOrderDetail(@NonNull String orderDetailUrl) {
        setLoading(true);
        model.requestDemandInfo(orderDetailUrl);
    }

    public void submitOrder(Map<String, Object> params) {
        setLoading(true);
        model.submitBargainLog(params);
    }

    public void saveNegotiation(Map<String, Object> params) {
        setLoading(true);
        model.checkDemandOrderWithParams(params);
    }

    public void confirmOrder(Map<String, Object> params) {
        setLoading(true);
        model.cancelDemandWithParams(params);
    }
}
