/*
 * Handles the detail screen by sending every user action to DiscussPriceWebService, with the
 * loading indicator turned on first. The service was built with this presenter as its callback, so
 * each response comes back through onSuccess or onError. onSuccess picks its handling from the
 * runtime type of the result. An order lookup fills in the order info, goods and bargaining
 * records. Submit and common results show the server message and refresh the display. An ordered
 * result passes its order list on.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceOrderServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceSubmitServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.GoodsDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceWebService;

import java.util.List;
import java.util.Map;

public class DiscussPriceOrderdetailPresenter extends BasePresenter<DiscussPriceOrderdetailContract.IView>
        implements DiscussPriceOrderdetailContract.IPresenter {

    /**
     * Bound to this presenter at construction, so all four requests report back here.
     */
    private final DiscussPriceWebService mDiscussPriceWebService;

    public DiscussPriceOrderdetailPresenter() {
        mDiscussPriceWebService = new DiscussPriceWebService(this);
    }

    @Override
    public void onSuccess(int service, @NonNull BaseServerResult result) {
        super.onSuccess(service, result);
        // A response can arrive after the view has detached; in that case it is ignored and the
        // view is not touched.
        if (isViewAttached()) {
            // Only the first entry of the returned order list is shown, for both the order info
            // and its goods.
            if (result instanceof DiscussPriceOrderServerResult) {
                //得到商品信息
                List<GoodsDataBean> dataBeans = ((DiscussPriceOrderServerResult) result).getOrderList().get(0).getGoodslist();
                getView().updateOrderInfo(((DiscussPriceOrderServerResult) result).getOrderList().get(0));
                // A null or empty goods list skips updateGoods entirely, so the view is never
                // handed an empty list.
                if (dataBeans != null && dataBeans.size() > 0) {
                    getView().updateGoods(dataBeans);
                }
                //更新议价记录
                if (((DiscussPriceOrderServerResult) result).getOrderList().get(0).isNegotiationRecord()) {
                    List<DiscussPriceRecordBean> recordBeans = ((DiscussPriceOrderServerResult) result).getOrderList().get(0).getYjlog();
                    getView().updateBargain(recordBeans);
                }
            } else if (result instanceof DiscussPriceSubmitServerResult) {
                showToast(result.getMessage());
                getView().updateDisplay();
            } else if (result instanceof DiscussPriceOrderedServerResult) {
                getView().showOrderedData(((DiscussPriceOrderedServerResult) result).getOrderList());
            } else if (result instanceof CommonServerResult) {
                showToast(result.getMessage());
                getView().updateDisplay();
            }
        }
    }

    @Override
    public void onError(int service, @Nullable BaseServerResult result) {
        super.onError(service, result);
        // A null result on error shows nothing beyond what the base class does.
        if (result != null) {
            showToast(result.getMessage());
        }
    }

    @Override
    public void updateOrderInfo(@NonNull String yjNo) {
        // The loading flag is set before each request is sent; the other three actions follow the
        // same order.
        setNeedShowLoading(true);
        mDiscussPriceWebService.getOrderInfo(yjNo);
    }

    @Override
    public void submitDiscussPrice(Map<String, Object> params) {
        setNeedShowLoading(true);
        mDiscussPriceWebService.submitDiscussPrice(params);
    }

    @Override
    public void orderRequest(Map<String, Object> params) {
        setNeedShowLoading(true);
        mDiscussPriceWebService.orderRequest(params);
    }

    @Override
    public void cancelDiscussPriceOrder(Map<String, Object> params) {
        setNeedShowLoading(true);
        mDiscussPriceWebService.cancelDiscussPriceOrder(params);
    }


}
