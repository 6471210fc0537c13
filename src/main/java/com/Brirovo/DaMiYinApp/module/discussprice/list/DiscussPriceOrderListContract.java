/*
 * Declares the order list screen's contracts in two parallel sets: IModel with IView on the IMvp
 * base types, and OrderListPresenter with DiscussPriceOrderListView on BasePresenter2 and
 * BaseView. The model fetches one page for a given load type and submits a negotiation as a
 * String-to-Object map; the second view also receives ordered results and drives paging through
 * loadNextPage and loadPreviousPage.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import java.util.Map;

public class DiscussPriceOrderListContract {
    /**
     * Adds nothing to BasePresenter2 beyond binding it to DiscussPriceOrderListView.
     */
    interface OrderListPresenter extends BasePresenter2<DiscussPriceOrderListView> {

    }

    public interface IModel extends IMvpModel {
        void getDiscussPriceOrderList(@NonNull String loadType, int page);

        void submitDiscussPrice(Map<String, Object> params);
    }

    /**
     * View of the specified-printing order list: isRefresh replaces the rows, otherwise they are
     * appended; onDataError clears the list and shows the empty state.
     */
    interface IView extends IMvpView {
        void updateListView(boolean isRefresh, @NonNull ArrayList<DiscussPriceOrderDataBean> dataBeans);

        void onDataError();
    }

    interface DiscussPriceOrderListView extends BaseView {

        void showOrderList(boolean more, @NonNull ArrayList<DiscussPriceOrderDataBean> dataBean);

        void onOrderedResult(DiscussPriceOrderedServerResult serverResult);

        void showOrderedData(DiscussPriceOrderedDataBean data);

        void loadNextPage();
        void loadPreviousPage();
    }

    /**
     * SOURCE retention keeps this annotation out of compiled classes, and it declares no members
     * or allowed values of its own.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadType {}
}
