/*
 * Loads the "my" tab data through UserModel and shows it on a View2. onSuccess routes each result
 * by request code and result type: profile data is first written to shared preferences, and the
 * supplier and invite entry checks then read those stored values, so saving must come first.
 * Supplier statistics and the menu list are passed straight to the view.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeSupplierStaticDataBean;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeSupplierStaticServerResult;
import com.Brirovo.DaMiYinApp.module.user.UserModel;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MenuInfoServerResult;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class MyTabPresenterImpl extends BasePresenter<MyTabContract.View2> implements MyTabContract.Presenter {

    /**
     * 数据层
     */
    private final UserModel userModel = new UserModel(this);

    public MyTabPresenterImpl() {
    }

    /**
     * Asks UserModel for the profile record; onSuccess handles it in the MyTabInfoServerResult
     * branch.
     */
    @Override
    public void requestMyTabInfo() {
        userModel.loadUserRecord();
    }

    @Override
    public void requestSupplierStaticData() {
        userModel.loadSupplierIndex();
    }

    @Override
    public void requestMenuList() {
        userModel.loadUserMenu();
    }

    /**
     * Returns early when no view is attached, so in that case the profile is not saved to
     * preferences either.
     */
    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        if (!isViewAttached()) return;
        switch (requestCode) {
            case 0:
                if (result instanceof MyTabInfoServerResult) {
                    MyTabInfoDataBean item = ((MyTabInfoServerResult) result).getData();
                    if (null == item) {
                        return;
                    }
                    //保存个人信息到本地
                    saveMyTabInfo(item);
                    //重置页面状态
                    getView().resetView();
                    //显示供货商入口
                    getView().showSupplierStoreEntry(isSupplierStoreEntryShown());
                    //显示销售邀请入口
                    getView().showInviteEntry(isInviteEntryShown());
                    //显示状态
                    String acStatus = item.getStatus();
                    // An empty status is neither shown nor saved, so the view keeps its reset
                    // state.
                    if (!TextUtils.isEmpty(acStatus)) {
                        getView().showStatus(acStatus);
                    }
                    //个人信息
                    getView().showMyTabInfo(item);
                    //设置未读消息的个数
                    int newMessageNum = item.getNewMessageNum();
                    getView().showNewMessageCount(newMessageNum);
                }
                break;
            case 1:
                if (result instanceof HomeSupplierStaticServerResult) {
                    HomeSupplierStaticDataBean item = ((HomeSupplierStaticServerResult) result).getData();
                    // The data is passed on even when null.
                    getView().showSupplierStaticData(item);
                }
                break;
            case 2:
                if (result instanceof MenuInfoServerResult) {
                    // The list goes to the view as returned, with no filtering on isEnable.
                    getView().showMenuList(((MenuInfoServerResult) result).getDataList());
                }
                break;
        }
    }

    /**
     * 存储我的界面个人信息
     *
     * @param item 我的界面信息
     */
    public void saveMyTabInfo(@NonNull MyTabInfoDataBean item) {
        //保存供货商入口信息
        String supplierStoreUrl = item.getSupplierStoreUrl();
        UserSharedPref.getInstance().setSupplierStoreUrl(supplierStoreUrl);
        UserSharedPref.getInstance().setSupplierStoreShareContent(item.getSupplierStoreShareContent());
        UserSharedPref.getInstance().setSupplierStoreShareImage(item.getSupplierStoreShareImage());
        UserSharedPref.getInstance().setRealName(item.getRealName());
        UserSharedPref.getInstance().setSalesmanShareUrl(item.getInviteRegisterUrl());
        UserSharedPref.getInstance().setIsDepartmentManager(item.isDepartmentManager());

        SettingSharedPref.getInstance().setPayPasswordOpen(item.isPayPasswordOpen());
        SettingSharedPref.getInstance().setPayPasswordSet(item.isSetPayPassword());
        // 保存用户审核状态
        String acStatus = item.getStatus();
        if (!TextUtils.isEmpty(acStatus)) {
            UserSharedPref.getInstance().setStatus(acStatus);
        }
        UserSharedPref.getInstance().setAcRemarks(item.getAcRemarks());
    }

    /**
     * 是否显示供货商入口
     * 是否是一个供货商supplierStoreUrl不为空
     *
     * @return 是否显示供货商入口
     */
    private boolean isSupplierStoreEntryShown() {
        String s = UserSharedPref.getInstance().getStatus();
        String userType = UserSharedPref.getInstance().getUserType();
        return "1".equals(s) &&
                "3".equals(userType) &&
                !TextUtils.isEmpty(UserSharedPref.getInstance().getSupplierStoreUrl());
    }

    /**
     * 是否显示销售邀请入口
     *
     * @return 是否显示销售邀请入口
     */
    private boolean isInviteEntryShown() {
        UserSharedPref.getInstance().getStatus();
        String userType = UserSharedPref.getInstance().getUserType();
        return "6".equals(userType) &&
                        !TextUtils.isEmpty(UserSharedPref.getInstance().getSalesmanShareUrl());
    }
}
