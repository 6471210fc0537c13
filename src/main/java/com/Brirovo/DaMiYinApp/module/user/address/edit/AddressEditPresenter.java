/*
 * Presenter that hands a filled-in AddressDataBean to AddressWebService, which is built with this
 * presenter. On error it shows the server's message when a result came back.
 */
package com.Brirovo.DaMiYinApp.module.user.address.edit;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.address.AddressWebService;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;

public class AddressEditPresenter extends BasePresenter<AddressEditContract.IView> implements
        AddressEditContract.IPresenter {

    private final AddressWebService mWebService;

    public AddressEditPresenter() {
        mWebService = new AddressWebService(this);
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // result is @Nullable. When it is null, only the base error handling runs and no toast is
        // shown.
        if(result != null){
            showToast(result.getMessage());
        }
    }

    @Override
    public void saveAddress(AddressDataBean addressData) {
        // The flag is set before the request is sent, so it is already in place when the request
        // starts.
        setNeedShowLoading(true);
        mWebService.saveAddress(addressData);
    }

}
