/*
 * Declares the contracts for picking a preset province, city and district: the view only receives
 * the final address text, and GetCityInfo tags the area data request.
 */
package com.Brirovo.DaMiYinApp.module.quote.parameterSelection;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class ParameterSelectionContract {

    public interface IView extends IMvpView {
        void setdisplayDefaultAddress(String defaultAddress);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void initAddressName(String provinceId, String cityId, String districtId);

        void initDefaultSelectOption();

    }

    interface IModel extends IMvpModel {
        void getAreaSelectData();
    }

    interface RequestType {
        int GetCityInfo = 1;
    }
}
