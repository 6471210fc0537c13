/*
 * Drives the order confirmation screen. loadConfirmation, checkQuotationOrder and
 * loadProduceStandards turn on loading and fire requests through OrderConfirmRequest or
 * ProduceStandardModel, both constructed with this presenter as their callback. Replies come back
 * to onSuccess keyed by request id and are passed to the attached view. Failures show the server's
 * message as a toast. isInSupportedList and isPriceValid check values locally without a request.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.ConfirmationDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.ConfirmationServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.user.producestandard.ProduceStandardModel;
import com.Brirovo.DaMiYinApp.module.user.producestandard.data.ProduceStandardServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 确认下单 Presenter
 *
 */
public class OrderConfirmPresenterImpl extends BasePresenter<OrderConfirmContract.OrderConfirmView> implements OrderConfirmContract.OrderConfirmPresenter {

    private OrderConfirmRequest request;
    private ProduceStandardModel produceStandardModel;

    public OrderConfirmPresenterImpl() {
        request = new OrderConfirmRequest(this);
        produceStandardModel = new ProduceStandardModel(this);
    }


    @Override
    public void onSuccess(int id, @NonNull BaseServerResult result) {
        super.onSuccess(id, result);
        // The base class still handles results that arrive after the view has detached, but
        // nothing is passed on to the view.
        if (!isViewAttached()) return;
        switch (id) {
            // Ids match the tags OrderConfirmRequest passes to postWithTag: 1 for order_confirm, 0
            // for check_quotation_order.
            case 1: // 确认下单
                if (result instanceof ConfirmationServerResult) {
                    ConfirmationServerResult serverResult = (ConfirmationServerResult) result;
                    ConfirmationDataBean confirmation = serverResult.getConfirmationDataBean();

                    getView().showConfirmation(confirmation);
                }
                break;
            case 0: // 议价订单检查
                DiscussPriceOrderedServerResult serverResult = (DiscussPriceOrderedServerResult) result;
                getView().showDiscussPrice(serverResult.getData());
                break;
            // Id 2 is handled as the ProduceStandardModel reply.
            case 2: // 生产标准
                ProduceStandardServerResult listServerResult = (ProduceStandardServerResult) result;
                getView().showProduceStandards(listServerResult.getDataList());
                break;
        }
    }

    @Override
    public void onFailure(int id, @Nullable BaseServerResult result) {
        super.onFailure(id, result);
        // A null result shows no toast.
        if (result != null) {
            showToast2(result.getMessage());
        }
    }

    /**
     * 请求数据
     *
     * @param params
     */
    public void loadConfirmation(Map<String, Object> params) {
        setLoading(true);
        request.requestConfirmation(params);
    }

    /**
     * 检查是否在支持列表中
     */
    public boolean isInSupportedList(@NonNull ArrayList<String> list, String supplierId) {
        // When AppConfig.isUpdateRequired is set, an empty list counts as supported and showNoData
        // is not called.
        if (AppConfig.isUpdateRequired && ListUtils.isEmpty(list)) {
            return true;
        }
        // Otherwise an empty list means the supplier is unsupported, and the no-data state is
        // shown.
        if (list == null || list.size() == 0) {
            getView().showNoData();
            return false;
        }
        // Exact string match: a supplierId of "12" does not match "012", and a null supplierId
        // matches nothing.
        for (String id : list) {
            if (id.equals(supplierId)) {
                return true;
            }
        }
        getView().showNoData();
        return false;
    }

    public void checkQuotationOrder(String id, String supplierId, String gsId) {
        setLoading(true);
        request.requestQuotationCheck(id, supplierId, gsId);
    }

    public void loadProduceStandards() {
        setLoading(true);
        produceStandardModel.requestData();
    }

    /**
     * 验证价格是否有效
     */
    public boolean isPriceValid(String price) {
        // Unparseable text is treated as 0.0, so "abc", "0" and "-3" are invalid while "12.5" is
        // valid.
        double p = NumberFormatUtil.parseDoubleOr(price, 0.0);
        return p > 0;
    }
}
