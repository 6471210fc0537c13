/*
 * Requests the authentication status through AcWebService. When an AcStatusServerResult arrives
 * while a view is attached, it stores the store URL and share content in UserSharedPref. It also
 * stores any non-empty status and passes that status to the view.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.authentication.bean.AcStatusDataBean;
import com.Brirovo.DaMiYinApp.module.user.authentication.bean.AcStatusServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class AcPresenter extends BasePresenter<AcContract.IView> implements AcContract.IPresenter {

    private final AcWebService mService;

    /**
     * The constructor is package-private, so only classes in this package can create the
     * presenter.
     */
    AcPresenter() {
        mService = new AcWebService(this);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Other result types, and results that arrive after the view has detached, are ignored
        // here, so nothing is stored in those cases.
        if (isViewAttached() && result instanceof AcStatusServerResult) {
            AcStatusServerResult serverResult = (AcStatusServerResult) result;
            AcStatusDataBean dataBean = serverResult.getData();
            if (dataBean != null) {

                //保存店铺链接及分享内容
                String supplierStoreUrl = dataBean.getSupplierStoreUrl();
                // These three values are saved whatever they contain, even when empty, unlike the
                // status below.
                UserSharedPref.getInstance().setSupplierStoreUrl(supplierStoreUrl);
                UserSharedPref.getInstance().setSupplierStoreShareContent(dataBean.getSupplierStoreShareContent());
                UserSharedPref.getInstance().setSupplierStoreShareImage(dataBean.getSupplierStoreShareImage());

                String acStatus = dataBean.getStatus();
                // An empty status keeps the previously saved status and leaves the view untouched.
                if(!TextUtils.isEmpty(acStatus)){
                    UserSharedPref.getInstance().setStatus(acStatus);
                    getView().updateAcStatus(acStatus);
                }
            }
        }
    }

    @Override
    public void getAcStatus() {
        mService.getAcStatus();
    }
}
