/*
 * MVP contract for the bargained-order detail screen. The view receives the order, its goods, its
 * bargaining records and ordered data, and can be told to refresh. The presenter loads an order by
 * yjNo and submits, orders or cancels with parameter maps. The model declares loading, ordering
 * and cancelling, but has no submit method.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.detail;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.bean.pro.GoodsDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.List;
import java.util.Map;

public class DiscussPriceOrderdetailContract {
    interface IView extends IMvpView {
        void updateOrderInfo(DiscussPriceOrderDataBean orderDataBean);

        void updateGoods(List<GoodsDataBean> objectList);

        void updateBargain(List<DiscussPriceRecordBean> recordList);

        /**
         * The presenter calls this after a successful submit or a CommonServerResult, so the
         * screen can reload its state.
         */
        void updateDisplay();

        /**
         * Receives the order list carried by a DiscussPriceOrderedServerResult.
         */
        void showOrderedData(DiscussPriceOrderedDataBean orderedDataBean);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void updateOrderInfo(@NonNull String yjNo);

        void submitDiscussPrice(Map<String, Object> params);

        void orderRequest(Map<String, Object> params);

        void cancelDiscussPriceOrder(Map<String, Object> params);
    }

    public interface IModel extends IMvpModel {
        void getOrderInfo(@NonNull String yjNo);

        void orderRequest(Map<String, Object> params);

        void cancelDiscussPriceOrder(Map<String, Object> params);
    }
}
