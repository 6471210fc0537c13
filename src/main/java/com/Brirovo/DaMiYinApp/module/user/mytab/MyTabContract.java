/*
 * Holds two view and presenter pairs for the "my" tab. View2 and Presenter are driven by
 * MyTabPresenterImpl, which asks UserModel for data through Presenter and pushes the results back
 * through View2. IView and IPresenter form a second pair built on the IMvp base types, with ensure
 * methods and click handlers for the tab's entries.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeSupplierStaticDataBean;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MenuInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;

import java.util.List;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class MyTabContract {

    /**
     * MyTabPresenterImpl calls resetView first on each profile result, then the supplier and
     * invite entries, the status, the profile and the unread count.
     */
    public interface View2 extends BaseView {
        /**
         * 我的界面设置为初始状态
         */
        void resetView();

        /**
         * 显示我的界面信息
         *
         * @param item 我的界面信息
         */
        void showMyTabInfo(MyTabInfoDataBean item);

        /**
         * 显示审核状态
         *
         * @param status 用户状态
         */
        void showStatus(String status);

        /**
         * 显示供货商入口
         *
         * @param isShow 是否显示
         */
        void showSupplierStoreEntry(boolean isShow);

        /**
         * 显示销售邀请入口
         *
         * @param isShow 是否显示
         */
        void showInviteEntry(boolean isShow);

        /**
         * 显示业务员下单和供货商统计数据
         *
         * @param data 统计数据
         */
        void showSupplierStaticData(HomeSupplierStaticDataBean data);

        /**
         * 显示菜单列表
         *
         * @param list 菜单列表
         */
        void showMenuList(List<MenuInfoDataBean> list);

        /**
         * 未读消息的个数
         *
         * @param newMessageNum 未读消息的个数
         */
        void showNewMessageCount(int newMessageNum);
    }

    /**
     * Each request method starts one UserModel load; results come back through the presenter's
     * onSuccess.
     */
    public interface Presenter extends BasePresenter2<View2> {
        /**
         * 获取我的界面的个人信息
         */
        void requestMyTabInfo();

        /**
         * 请求供货商员工统计数据
         */
        void requestSupplierStaticData();

        /**
         * 请求我的界面菜单列表
         */
        void requestMenuList();
    }

    /**
     * ensure methods refresh user, status and money parts, and onClick methods each handle one tab
     * entry.
     */
    public interface IView extends IMvpView {
        void ensureUserInfo();

        void ensureCertificationStatus(String status);

        void ensureMoneyInfo(MyTabInfoDataBean dataBean);

        void showShareShop();

        void showShareFriends();

        void onClickRechargeCenter();

        void onClickSetting();

        void onClickAcCenter();

        void onClickSpread();

        void onClickInvitingFriends();

        void onClickPerformanceManagement();

        void onClickContactCustomerService();

        void onClickJumpLogs();

        void onClickUserInfo();

        void onClickBillingDetails();

        void onClickMyAddress();

        void onClickPurchaseOrders();

        void onClickAssetDetail();

        void onClickShareShop();
    }

    /**
     * Extends both IMvpPresenter and BasePresenter2 for IView, and adds getMyTabInfo.
     */
    public interface IPresenter extends IMvpPresenter<IView>, BasePresenter2<IView> {
        void getMyTabInfo();
    }
}
