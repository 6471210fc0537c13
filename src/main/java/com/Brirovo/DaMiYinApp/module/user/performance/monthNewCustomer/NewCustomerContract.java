package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerInfoBean;

import java.util.List;

public class NewCustomerContract {
     interface IPresenter extends IMvpPresenter<IView> {
        /**
         * 加载初始化表格数据
         *
         * @param userId 用户id
         * @param time 月份
         */
        void loadInitNewCustomerData(String userId, String time);

        /**
         * 加载更多表格数据
         *
         * @param userId 用户id
         * @param time 月份
         */
        void loadMoreNewCustomerData(String userId, String time);
    }

     interface IView extends IMvpView {
        /**
         * 初始化表格数据
         */
        void initTableData(List<NewCustomerInfoBean> dataList);

        /**
         * 加载更多数据
         * @param dataList 数据列表
         */
        void initMoreTableData(List<NewCustomerInfoBean> dataList);
    }

     /**
      * One call serves both the initial page and later pages. The page number decides which
      * request type the reply carries.
      */
     interface IModel extends IMvpModel {
        /**
         * 加载新客户数据
         * @param userId 用户id
         * @param page 页数
         * @param time 月份
         */
        void loadNewCustomerData(String userId, int page, String time);
    }

    /**
     * The two values must differ. NewCustomerService picks 0 for page 1 and 1 for every other
     * page, and the presenter switches on them.
     */
    interface RequestType {
        /**
         * 加载初始化表格请求序列号
         */
        int LoadInitNewCustomerData = 0;

        /**
         * 加载更多表格请求序列号
         */
        int LoadMorNewCustomerData = 1;
    }
}
