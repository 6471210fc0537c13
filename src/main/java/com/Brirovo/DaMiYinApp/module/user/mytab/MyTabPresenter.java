/*
 * Loads the user tab info through UserWebService. When a MyTabInfoServerResult with data arrives
 * and the view is attached, it caches the store-share fields, invite URL, manager flag and
 * pay-password settings in preferences. It then tells the view which share entries, certification
 * status and money info to show. Both visibility checks read their inputs back from preferences,
 * so they depend on the values written just before them.
 */
package com.Brirovo.DaMiYinApp.module.user.mytab;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.UserWebService;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class MyTabPresenter extends BasePresenter<MyTabContract.IView> implements MyTabContract.IPresenter {
    private final UserWebService mUserWebService = new UserWebService(this);

    @Override
    public void getMyTabInfo() {
        mUserWebService.getMyTabInfo();
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // A detached view stops processing before anything is stored, so preferences are not
        // updated from that reply either.
        if (!isViewAttached()) {
            return;
        }

        if (result instanceof MyTabInfoServerResult) {
            MyTabInfoDataBean dataBean = ((MyTabInfoServerResult) result).getData();
            if (dataBean != null) {
                //共享店铺图片
                String supplierStoreUrl = dataBean.getSupplierStoreUrl();
                UserSharedPref.getInstance().setSupplierStoreUrl(supplierStoreUrl);
                UserSharedPref.getInstance().setSupplierStoreShareContent(dataBean.getSupplierStoreShareContent());
                UserSharedPref.getInstance().setSupplierStoreShareImage(dataBean.getSupplierStoreShareImage());

                //共享二维码
                UserSharedPref.getInstance().setSalesmanShareUrl(dataBean.getInviteRegisterUrl());
                UserSharedPref.getInstance().setIsDepartmentManager(dataBean.isDepartmentManager());

                SettingSharedPref.getInstance().setPayPasswordOpen(dataBean.isPayPasswordOpen());
                SettingSharedPref.getInstance().setIsSetPayPassword(dataBean.isSetPayPassword());

                //显示共享店铺
                if (isNeedShowStoreShare()) {
                    getView().showShareShop();
                }

                //显示共享分享
                if (isShowShareFriend()) {
                    getView().showShareFriends();
                }

                String status = dataBean.getStatus();
                // An empty status leaves the stored status as it was and skips the certification
                // update on the view.
                if (!TextUtils.isEmpty(status)) {
                    UserSharedPref.getInstance().setStatus(status);
                    //显示认证状态
                    getView().ensureCertificationStatus(status);
                }

                // Money info is passed whenever the data bean is non-null, whatever the status.
                getView().ensureMoneyInfo(dataBean);
            }
        }
    }

    //是否需要显示用户共享店铺二维码
    private boolean isNeedShowStoreShare() {
        String status = UserSharedPref.getInstance().getStatus();
        String userType = UserSharedPref.getInstance().getUserType();

        return "1".equals(status)
                && "3".equals(userType)
                && !TextUtils.isEmpty(UserSharedPref.getInstance().getSupplierStoreUrl());
    }

    //是否需要显示共享二维码
    private boolean isShowShareFriend() {
        UserSharedPref.getInstance().getStatus();
        String userType = UserSharedPref.getInstance().getUserType();

        return ("100".equals(userType) || "6".equals(userType)) && !TextUtils.isEmpty(UserSharedPref.getInstance().getSalesmanShareUrl());
    }
}
