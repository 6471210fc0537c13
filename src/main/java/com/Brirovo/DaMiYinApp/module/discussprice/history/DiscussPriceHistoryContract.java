/*
 * Groups the history screen's MVP interfaces into two parallel sets: IView, IPresenter and IModel
 * on the IMvp base types, and DiscussPriceHistoryPresenter with DiscussPriceHistoryView on
 * BasePresenter2 and BaseView. Each set uses its own record bean type, the first from the bean.pro
 * package and the second from the detail bean package.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.history;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;

import java.util.List;
import androidx.annotation.NonNull;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class DiscussPriceHistoryContract {
    interface IView extends IMvpView {
        void refreshListData(List<com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceRecordBean> recordBeans);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void initListData(@NonNull String yjNo, @NonNull String merchantsId);
    }

    public interface IModel extends IMvpModel {
        void getDiscussPriceHistory(@NonNull String orderId, @NonNull String supplierId);
    }

    interface DiscussPriceHistoryPresenter extends BasePresenter2<DiscussPriceHistoryView> {

    }

    interface DiscussPriceHistoryView extends BaseView {
        void showRecords(List<DiscussPriceRecordBean> recordBeans);
    }
}
