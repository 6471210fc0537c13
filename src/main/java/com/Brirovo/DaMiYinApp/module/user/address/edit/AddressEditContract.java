/*
 * Groups the MVP interfaces for the address edit screen. The view validates its own input, and the
 * presenter and the model each take an AddressDataBean to save.
 */
package com.Brirovo.DaMiYinApp.module.user.address.edit;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;

public class AddressEditContract {

    public interface RequestType {
        /**
         * AddressEditingActivityTest compares this action code in onRequestFinish, so that only a
         * successful save closes the screen.
         */
        int SaveAddress = 4;
    }

    interface IView extends IMvpView {

        boolean checkUserInput();
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void saveAddress(AddressDataBean addressData);
    }

    public interface IModel extends IMvpModel {
        void saveAddress(AddressDataBean addressData);
    }
}
