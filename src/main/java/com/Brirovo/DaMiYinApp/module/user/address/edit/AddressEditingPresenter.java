/*
 * Sends the address built by the edit page to AddressModel and shows server failures to the user.
 * saveAddress turns loading on before calling updateAddress, and the same call serves both new and
 * edited addresses.
 */
package com.Brirovo.DaMiYinApp.module.user.address.edit;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.address.AddressModel;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;

/**
 * 编辑地址
 */
public class AddressEditingPresenter extends BasePresenter<AddressEditingView> implements AddressEditingContract {

    private final AddressModel addressModel = new AddressModel(this);

    @Override
    public void onFailure(int resultId, @Nullable BaseServerResult serverResult) {
        super.onFailure(resultId, serverResult);
        // The server message is shown only when a result object came back.
        if (serverResult != null) {
            showToast2(serverResult.getMessage());
        }
    }

    public void saveAddress(AddressDataBean addressDataBean) {
        setLoading(true);
        addressModel.updateAddress(addressDataBean);
    }
}
