/*
 * Sends a supplier recommendation through SupplierModel and shows the server's message as a toast.
 * submit turns on the loading state before the request goes out. The model gets this presenter in
 * the constructor and calls back onSuccess or onFailure on it.
 */
package com.Brirovo.DaMiYinApp.module.suppliers.add;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.suppliers.SupplierModel;

public class AddSupplierPresenter extends BasePresenter<AddSupplierView> implements AddSupplierPresenterContract{

    private SupplierModel supplierModel;

    public AddSupplierPresenter() {
        supplierModel = new SupplierModel(this);
    }

    public void submit(@NonNull String name, @NonNull String contact, @NonNull String phone){
        setLoading(true);
        supplierModel.recommendSupplier(name, contact, phone);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult response) {
        super.onSuccess(requestCode, response);
        // Replies can arrive after the screen has gone, so nothing is shown once the view is
        // detached.
        if (!isViewAttached())
        {
            return;
        }
        switch (requestCode){
            case 0:
                showToast2(response.getMessage());
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult response) {
        super.onFailure(requestCode, response);
        if (!isViewAttached())
        {
            return;
        }
        if (response != null){
            showToast2(response.getMessage());
        }
    }
}
