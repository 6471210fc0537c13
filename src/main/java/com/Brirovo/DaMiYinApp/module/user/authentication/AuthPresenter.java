/*
 * Backs the certification screen. requestAcStatus hands off to AcStatusModel, which was built with
 * this presenter as its callback. When an AcStatusServerResult arrives, onSuccess copies the
 * supplier store URL, share content and share image into UserSharedPref. Then, only for a
 * non-empty status, it saves the status and calls onStatusChanged on the view. Results of other
 * types and replies with no data go to the base class and are otherwise ignored.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.authentication.bean.AcStatusDataBean;
import com.Brirovo.DaMiYinApp.module.user.authentication.bean.AcStatusServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

/**
 * Fetches the certification status and writes it to UserSharedPref before telling the view.
 */
public class AuthPresenter extends BasePresenter<AuthContracts.AuthView> implements AuthContracts.AuthPresenterContract {
    private final AcStatusModel statusModel=new AcStatusModel(this);


    /**
     * Package-private, so only code in this package, such as ACActivity.createAuthPresenter, can
     * create it.
     */
    AuthPresenter() {
    }

    @Override
    public void onSuccess(int what,@NonNull BaseServerResult result) {
        super.onSuccess(what,result);
        // Returns before touching UserSharedPref, so a reply that arrives after the view detaches
        // stores nothing.
        if (!isViewAttached())
            return;
        if (result instanceof AcStatusServerResult){
            AcStatusDataBean data = ((AcStatusServerResult) result).getData();
            if (data!=null){
                String supplierStoreUrl = data.getSupplierStoreUrl();
                UserSharedPref.getInstance().setSupplierStoreUrl(supplierStoreUrl);
                UserSharedPref.getInstance().setSupplierStoreShareContent(data.getSupplierStoreShareContent());
                UserSharedPref.getInstance().setSupplierStoreShareImage(data.getSupplierStoreShareImage());
                String status = data.getStatus();
                // An empty or null status leaves the stored status and the view unchanged, but the
                // store fields above are still overwritten.
                if (!TextUtils.isEmpty(status)) {
                    UserSharedPref.getInstance().setStatus(status);
                    getView().onStatusChanged(status);
                }
            }
        }
    }
    /*请求认证状态*/
    public void requestAcStatus(){
        statusModel.fetchAcStatus();
    }


}
